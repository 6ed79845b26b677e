/*
 * Holds one postpaid SMS record from JSON with every value as a String. It carries both a combined
 * staDatetime and a separate staDate and staTime, plus several charge values. toTransBaseModel
 * turns it into the shared model using the total charge and the combined date-time.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

public class TransHistorySMSPostpaid {

    @SerializedName("sta_datetime")
    public String staDatetime;
    @SerializedName("sta_date")
    public String staDate;
    @SerializedName("sta_time")
    public String staTime;
    @SerializedName("vplmn")
    public String vplmn;
    @SerializedName("called_number")
    public String calledNumber;
    @SerializedName("call_type")
    public String callType;
    /**
     * totCharge is the amount toTransBaseModel passes on; the ir charge values, with and without
     * VAT, are not read in this class.
     */
    @SerializedName("tot_charge")
    public String totCharge;
    @SerializedName("ir_charge_vnd")
    public String irChargeVnd;
    /**
     * The field keeps the key's upper-case name PO_NAME, and its getter and setter follow that
     * spelling.
     */
    @SerializedName("PO_NAME")
    public String PO_NAME;
    @SerializedName("ir_charge_vnd_vat")
    public String irChargeVndVat;


    public String getCalledNumber() {
        return calledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getIrChargeVnd() {
        return irChargeVnd;
    }

    public void setIrChargeVnd(String irChargeVnd) {
        this.irChargeVnd = irChargeVnd;
    }

    public String getPO_NAME() {
        return PO_NAME;
    }

    public void setPO_NAME(String PO_NAME) {
        this.PO_NAME = PO_NAME;
    }

    public String getIrChargeVndVat() {
        return irChargeVndVat;
    }

    public void setIrChargeVndVat(String irChargeVndVat) {
        this.irChargeVndVat = irChargeVndVat;
    }

    public String getStaDatetime() {
        return staDatetime;
    }

    public void setStaDatetime(String staDatetime) {
        this.staDatetime = staDatetime;
    }

    public String getStaDate() {
        return staDate;
    }

    public void setStaDate(String staDate) {
        this.staDate = staDate;
    }

    public String getStaTime() {
        return staTime;
    }

    public void setStaTime(String staTime) {
        this.staTime = staTime;
    }

    public String getVplmn() {
        return vplmn;
    }

    public void setVplmn(String vplmn) {
        this.vplmn = vplmn;
    }

    public String getTotCharge() {
        return totCharge;
    }

    public void setTotCharge(String totCharge) {
        this.totCharge = totCharge;
    }

    /**
     * Takes staDatetime as the date, not staDate or staTime, so a record that fills only the split
     * fields gives the shared model a null date.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(totCharge, staDatetime, TransUnit.VND);
    }
}
