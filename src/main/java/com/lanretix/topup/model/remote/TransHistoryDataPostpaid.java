/*
 * Holds one postpaid data package record from JSON, with capitalised keys Package_value and
 * Pck_code, and turns it into the shared model.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

public class TransHistoryDataPostpaid {
    @SerializedName("Package_value")
    public String packageValue;
    @SerializedName("Pck_code")
    public String pckCode;
    @SerializedName("sta_datetime")
    public String staDatetime;


    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPckCode() {
        return pckCode;
    }

    public void setPckCode(String pckCode) {
        this.pckCode = pckCode;
    }

    public String getStaDatetime() {
        return staDatetime;
    }

    public void setStaDatetime(String staDatetime) {
        this.staDatetime = staDatetime;
    }

    /**
     * Unlike the call and SMS rows, the amount here is packageValue and the unit is MB, so the
     * value stands for a data volume, not money.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(packageValue, staDatetime, TransUnit.MB);
    }
}
