/*
 * Holds one prepaid data record that is built by copying the three values of a
 * TransHistoryVASPrepaid row, under the same Gson keys as that class, and turns it into the shared
 * model in VND.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

public class TransHistoryDataPrepaid {
    @SerializedName("charge")
    public String charge;
    @SerializedName("charge_datetime")
    public String chargeDatetime;
    @SerializedName("ser_pck_name")
    public String serPckName;


    /**
     * serPckName is read through getSerPckName, which cuts it at the first dot and writes the cut
     * value back into prepaid, so the source row changes too: "abc.def" becomes "abc" in both
     * objects. A null prepaid throws NullPointerException.
     */
    public TransHistoryDataPrepaid(TransHistoryVASPrepaid prepaid) {
        this.chargeDatetime = prepaid.getChargeDatetime();
        this.serPckName = prepaid.getSerPckName();
        this.charge = prepaid.getCharge();
    }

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
        return serPckName;
    }

    public void setSerPckName(String serPckName) {
        this.serPckName = serPckName;
    }

    /**
     * charge is the money charge of the VAS prepaid row it comes from, so it is in VND.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(charge, chargeDatetime, TransUnit.VND);
    }
}
