package com.lanretix.topup.model.remote;

import java.io.Serializable;

import unnamed.g32;

/**
 * Record of one postpaid call row. Every field is a raw String taken as-is from the payload, so
 * amounts and times are not parsed here.
 */
public class TransHistoryCallPostpaid implements Serializable {

    /**
     * The annotation value is the key read from the payload. Renaming the Java field does not
     * change it, but changing the string breaks the mapping.
     */
    @g32("sta_date")
    public String staDate;
    @g32("sta_time")
    public String staTime;
    @g32("duration")
    public String duration;
    @g32("vplmn")
    public String vplmn;
    @g32("called_number")
    public String calledNumber;
    @g32("call_type")
    public String callType;
    /**
     * Only charge feeds the summary model. intChargeVnd, irChargeVnd and irChargeVndVat are
     * carried along but never combined.
     */
    @g32("int_charge_vnd")
    public String intChargeVnd;
    @g32("charge")
    public String charge;
    @g32("ir_charge_vnd")
    public String irChargeVnd;
    @g32("ir_charge_vnd_vat")
    public String irChargeVndVat;
    @g32("numblocks")
    public String numblocks;
    @g32("po_code")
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
     * Builds the summary from charge and staDate, always in VND. staTime is left out, so the
     * summary keeps the date only.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(charge, staDate, TransUnit.VND);
    }
}
