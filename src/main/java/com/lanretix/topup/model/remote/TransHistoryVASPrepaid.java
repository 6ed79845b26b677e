/*
 * Holds one prepaid VAS record from JSON, whose package-name getter trims the stored name, and
 * turns it into the shared model in VND.
 */
package com.lanretix.topup.model.remote;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TransHistoryVASPrepaid {
    @SerializedName("charge")
    public String charge;
    @SerializedName("charge_datetime")
    public String chargeDatetime;
    @SerializedName("ser_pck_name")
    public String serPckName;


    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getChargeDatetime() {
        return chargeDatetime;
    }

    public void setChargeDatetime(String chargeDatetime) {
        this.chargeDatetime = chargeDatetime;
    }

    public String getSerPckName() {
        // TextUtils.isEmpty guards null and empty names. The name is cut at the first dot and
        // stored back, so "abc.def" becomes "abc", and later reads, and any copy made through this
        // getter, see the short form.
        if (!TextUtils.isEmpty(this.serPckName) && this.serPckName.contains(".")) {
            this.serPckName = this.serPckName.substring(0, this.serPckName.indexOf("."));
        }
        return serPckName;
    }

    public void setSerPckName(String serPckName) {
        this.serPckName = serPckName;
    }

    public TransHistoryBaseModel toTransBaseModel() {
        // chargeDatetime is not used here; the date slot gets an empty string.
        return new TransHistoryBaseModel(charge, "", TransUnit.VND);
    }
}
