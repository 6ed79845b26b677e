/*
 * Holds one prepaid SMS record with the same five keys as the prepaid call record, all Strings,
 * and turns it into the shared model in VND.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike TransHistoryCallPrepaid, calledNumber has no default here and stays null until it is set.
 */
public class TransHistorySMSPrepaid {
    @SerializedName("called_number")
    public String calledNumber;
    @SerializedName("charge")
    public String charge;
    @SerializedName("duration")
    public String duration;
    @SerializedName("sta_datetime")
    public String staDatetime;
    @SerializedName("type")
    public String type;


    public String getCalledNumber() {
        return calledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStaDatetime() {
        return staDatetime;
    }

    public void setStaDatetime(String staDatetime) {
        this.staDatetime = staDatetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * charge and staDatetime go into the shared model; type, duration and calledNumber are
     * dropped.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(charge, staDatetime, TransUnit.VND);
    }
}
