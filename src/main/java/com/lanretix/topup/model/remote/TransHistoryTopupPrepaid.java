package com.lanretix.topup.model.remote;

import unnamed.g32;

/**
 * Prepaid top-up row. The date and time arrive as separate fields.
 */
public class TransHistoryTopupPrepaid {
    @g32("amount")
    public String amount;
    @g32("refill_date")
    public String refillDate;
    @g32("refill_time")
    public String refillTime;
    @g32("card_no")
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
     * Only refillDate is used, so refillTime is dropped from the summary. The amount is taken as
     * VND.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(amount, refillDate, TransUnit.VND);
    }
}
