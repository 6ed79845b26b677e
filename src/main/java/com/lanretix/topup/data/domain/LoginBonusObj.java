/*
 * Serializable holder for a login bonus reply, with fields that Gson fills from the JSON keys
 * named in SerializedName. The no-argument constructor runs before Gson sets any fields, so keys
 * missing from the JSON keep the defaults: empty prize name and popup text, and -1 logins.
 */
package com.lanretix.topup.data.domain;

import com.lanretix.topup.model.remote.Coupon;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class LoginBonusObj implements Serializable {

    /**
     * Starts both final strings empty so that they are never null when their keys are missing.
     */
    public LoginBonusObj() {
        prizeName = "";
        popupText = "";
    }

    public final boolean isPrize() {
        return this.isPrize;
    }

    public final String getPrizeName() {
        return this.prizeName;
    }

    public final String getPopupText() {
        return this.popupText;
    }

    public final boolean isFirstLoginInDay() {
        return this.isFirstLoginInDay;
    }

    public final void setFirstLoginInDay(boolean isFirstLoginInDay) {
        this.isFirstLoginInDay = isFirstLoginInDay;
    }

    public final int getNumLogin() {
        return this.numLogin;
    }

    public final void setNumLogin(int numLogin) {
        this.numLogin = numLogin;
    }

    /**
     * Boxed, so the value is null when "animationTime" is absent, and unboxing it then throws
     * NullPointerException.
     */
    public final Double getAnimationTime() {
        return this.animationTime;
    }

    public final void setAnimationTime(Double animationTime) {
        this.animationTime = animationTime;
    }

    public final Double getPopupTimeout() {
        return this.popupTimeout;
    }

    public final void setPopupTimeout(Double popupTimeout) {
        this.popupTimeout = popupTimeout;
    }

    public final Coupon getCoupon() {
        return this.coupon;
    }

    @SerializedName("isPrize")
    public boolean isPrize;
    @SerializedName("prize_name")
    public final String prizeName;
    @SerializedName("popup_text")
    public final String popupText;
    @SerializedName("isFirstLoginInDay")
    public boolean isFirstLoginInDay;
    /**
     * -1 marks a reply without "num_login", as opposed to a real count of zero.
     */
    @SerializedName("num_login")
    public int numLogin = -1;
    @SerializedName("animationTime")
    public Double animationTime;
    /**
     * Null when "popupTimeout" is absent, in the same way as animationTime.
     */
    @SerializedName("popupTimeout")
    public Double popupTimeout;
    @SerializedName("coupon")
    public Coupon coupon;
}
