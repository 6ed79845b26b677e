/*
 * Describes one promotion code: the code text, creation time, enabled flag, a maximum bonus value
 * and a list of ReferalBonus tiers, with plain accessors and Java serialization support.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PromotionCode implements Serializable {

    /**
     * Named result codes 301 and 302; no member of this class reads or sets them.
     */
    public static final int PROMO_CODE_WRONG = 301;
    public static final int PROMO_CODE_USED = 302;

    public String code;
    /**
     * Gson maps this field to the JSON key created_time instead of the Java name createdTime.
     */
    @SerializedName("created_time")
    public String createdTime;
    public Boolean enabled;
    public Integer maxBonusValue;
    public ArrayList<ReferalBonus> referalBonuses;

    public String getCode() {
        return code;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getMaxBonusValue() {
        return maxBonusValue;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<ReferalBonus> getReferalBonuses() {
        return referalBonuses;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxBonusValue(Integer maxBonusValue) {
        this.maxBonusValue = maxBonusValue;
    }

    public void setReferalBonuses(ArrayList<ReferalBonus> referalBonuses) {
        this.referalBonuses = referalBonuses;
    }
}
