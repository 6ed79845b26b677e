/*
 * Holds one prepaid top-up record from JSON as Strings, with the refill day and time in separate
 * fields, and turns it into the shared model in VND.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

public class TransHistoryTopupPrepaid {
    @SerializedName("amount")
    public String amount;
    @SerializedName("refill_date")
    public String refillDate;
    @SerializedName("refill_time")
    public String refillTime;
    /**
     * cardNo is carried as data only; no method in this class reads it.
     */
    @SerializedName("card_no")
    public String cardNo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRefillDate() {
        return refillDate;
    }

    public void setRefillDate(String refillDate) {
        this.refillDate = refillDate;
    }

    public String getRefillTime() {
        return refillTime;
    }

    public void setRefillTime(String refillTime) {
        this.refillTime = refillTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Only refillDate is passed as the date and refillTime is dropped, so the shared model gets
     * the day without the time.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(amount, refillDate, TransUnit.VND);
    }
}
