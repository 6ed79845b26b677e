/*
 * Gson-mapped bank entry for the payment bank list: each public field is filled from the JSON key
 * named in its SerializedName, and the getters and setters simply read and write those fields.
 * Being Serializable, a Bank can be passed as an Intent or Bundle extra.
 */
package com.lanretix.topup.model.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A bank offered for the ATM-card payment (getBankList). */
public class Bank implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("shortName")
    public String shortName;
    @SerializedName("name")
    public String name;
    @SerializedName("logo")
    public String logo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
