package com.lanretix.topup.model.remote;

import unnamed.g32;

/**
 * Postpaid VAS row. It has no date field at all.
 */
public class TransHistoryVASPostpaid {

    @g32("vas_code")
    public String vasCode;
    /**
     * The key is capitalised, "Charge", unlike the lowercase charge in the other models.
     */
    @g32("Charge")
    public String charge;
    @g32("bill_item_id")
    public String billItemId;
    @g32("name")
    public String name;
    @g32("fix_print")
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

    /**
     * The date is passed as "" because this row carries none.
     */
    public TransHistoryBaseModel toTransBaseModel() {
        return new TransHistoryBaseModel(charge, "", TransUnit.VND);
    }
}
