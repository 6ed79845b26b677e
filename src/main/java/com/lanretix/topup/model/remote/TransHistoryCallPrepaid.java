/*
 * Holds one prepaid call record mapped from JSON by Gson keys, all as Strings, and turns it into
 * the shared TransHistoryBaseModel through toTransBaseModel.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

public final class TransHistoryCallPrepaid {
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


    /**
     * calledNumber starts as an empty string, so getCalledNumber gives a non-null value until it
     * is set, including when Gson builds the object through this constructor and the JSON has no
     * called_number key; the other fields start as null.
     */
    public TransHistoryCallPrepaid() {
        this.calledNumber = "";
    }


    public final String getCalledNumber() {
        return this.calledNumber;
    }

    public final String getCharge() {
        return this.charge;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getStaDatetime() {
        return this.staDatetime;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public final void setCharge(String charge) {
        this.charge = charge;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setStaDatetime(String staDatetime) {
        this.staDatetime = staDatetime;
    }

    public final void setType(String type) {
        this.type = type;
    }

    /**
     * Uses staDatetime, one combined date-time string, as the date and charge as a VND amount;
     * type and duration are dropped.
     */
    public final TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(this.charge, this.staDatetime, TransUnit.VND);
    }
}
