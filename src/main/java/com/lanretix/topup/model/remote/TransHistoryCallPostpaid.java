/*
 * Holds one postpaid call record as read from JSON through Gson's SerializedName keys, with every
 * value kept as a String, including dates, durations and charges, so nothing is parsed here. The
 * public fields are filled by the mapper or the setters and read back through plain getters.
 * toTransBaseModel folds a record into the shared TransHistoryBaseModel shape, the same conversion
 * each of the other history row classes shown here offers. The class is Serializable, so a record
 * can be passed whole where Java serialization is used.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TransHistoryCallPostpaid implements Serializable {

    @SerializedName("sta_date")
    public String staDate;
    @SerializedName("sta_time")
    public String staTime;
    @SerializedName("duration")
    public String duration;
    @SerializedName("vplmn")
    public String vplmn;
    @SerializedName("called_number")
    public String calledNumber;
    @SerializedName("call_type")
    public String callType;
    /**
     * Several charge values sit side by side; only charge feeds toTransBaseModel, and the int and
     * ir variants, with and without VAT, are not read by anything in this class.
     */
    @SerializedName("int_charge_vnd")
    public String intChargeVnd;
    @SerializedName("charge")
    public String charge;
    @SerializedName("ir_charge_vnd")
    public String irChargeVnd;
    @SerializedName("ir_charge_vnd_vat")
    public String irChargeVndVat;
    @SerializedName("numblocks")
    public String numblocks;
    @SerializedName("po_code")
    public String poCode;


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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVplmn() {
        return vplmn;
    }

    public void setVplmn(String vplmn) {
        this.vplmn = vplmn;
    }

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

    public String getIntChargeVnd() {
        return intChargeVnd;
    }

    public void setIntChargeVnd(String intChargeVnd) {
        this.intChargeVnd = intChargeVnd;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getIrChargeVnd() {
        return irChargeVnd;
    }

    public void setIrChargeVnd(String irChargeVnd) {
        this.irChargeVnd = irChargeVnd;
    }

    public String getIrChargeVndVat() {
        return irChargeVndVat;
    }

    public void setIrChargeVndVat(String irChargeVndVat) {
        this.irChargeVndVat = irChargeVndVat;
    }

    public String getNumblocks() {
        return numblocks;
    }

    public void setNumblocks(String numblocks) {
        this.numblocks = numblocks;
    }

    public String getPoCode() {
        return poCode;
    }

    public void setPoCode(String poCode) {
        this.poCode = poCode;
    }

    /**
     * Builds the shared model from charge and staDate in VND; staTime is left out, so the result
     * carries the date alone, and any null field is passed on as null.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(charge, staDate, TransUnit.VND);
    }
}
