/*
 * Holds one postpaid VAS bill item from JSON as Strings and turns it into the shared model in VND,
 * with no date.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

public class TransHistoryVASPostpaid {

    @SerializedName("vas_code")
    public String vasCode;
    /**
     * The JSON key is Charge with a capital C; Gson matches keys by exact case, so changing it to
     * match the other classes would leave this field empty.
     */
    @SerializedName("Charge")
    public String charge;
    @SerializedName("bill_item_id")
    public String billItemId;
    @SerializedName("name")
    public String name;
    @SerializedName("fix_print")
    public String fixPrint;

    public String getVasCode() {
        return vasCode;
    }

    public void setVasCode(String vasCode) {
        this.vasCode = vasCode;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getBillItemId() {
        return billItemId;
    }

    public void setBillItemId(String billItemId) {
        this.billItemId = billItemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFixPrint() {
        return fixPrint;
    }

    public void setFixPrint(String fixPrint) {
        this.fixPrint = fixPrint;
    }

    public TransHistoryBaseModel toTransBaseModel() {
        // This record has no date field, so the date slot gets an empty string, not null.
        return new TransHistoryBaseModel(charge, "", TransUnit.VND);
    }
}
