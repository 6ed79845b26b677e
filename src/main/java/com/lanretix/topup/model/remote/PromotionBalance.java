/*
 * Describes one promotional balance with its name, total and remaining amounts, unit and icon URL,
 * all set through the constructor, and classifies it as call, data or SMS by matching text in the
 * unit.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class PromotionBalance implements Serializable {

    /**
     * Tokens searched for inside the lower-cased unit; they are substrings, not whole-unit
     * matches.
     */
    public static final String UNIT_SMS = "sms";
    public static final String UNIT_MIN = "min";
    public static final String UNIT_DATA = "mb";

    public String balanceName;
    public Integer totalAmount;
    public Integer remainingAmount;
    public String unit;
    public String iconUrl;

    public PromotionBalance(String balanceName, Integer totalAmount, Integer remainingAmount, String unit, String iconUrl) {
        this.balanceName = balanceName;
        this.totalAmount = totalAmount;
        this.remainingAmount = remainingAmount;
        this.unit = unit;
        this.iconUrl = iconUrl;
    }

    public String getBalanceName() {
        return balanceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getRemainingAmount() {
        return remainingAmount;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isTypeCall() {
        // Lower-cases the unit and tests for a substring, so "Mins" and "MIN" both count as calls;
        // a null unit gives false.
        return unit != null && unit.toLowerCase().contains(UNIT_MIN);
    }

    public boolean isTypeData() {
        // The three checks are independent, so a unit holding more than one token, such as
        // "sms+mb", is true for each of them.
        return unit != null && unit.toLowerCase().contains(UNIT_DATA);
    }

    public boolean isTypeSms() {
        return unit != null && unit.toLowerCase().contains(UNIT_SMS);
    }

    public void setBalanceName(String balanceName) {
        this.balanceName = balanceName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRemainingAmount(Integer remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
