package com.lanretix.topup.data.domain;

import com.lanretix.topup.model.remote.Coupon;

import java.io.Serializable;

import unnamed.g32;

public final class LoginBonusObj implements Serializable {

    /**
     * Both text fields default to "", so a payload that leaves them out still gives non-null
     * getters.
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

    /**
     * A value of -1 means no login count was supplied, because that is the field default.
     */
    public final int getNumLogin() {
        return this.numLogin;
    }

    public final void setNumLogin(int numLogin) {
        this.numLogin = numLogin;
    }

    /**
     * The boxed Double stays null when absent, so callers must handle null before unboxing.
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

    @g32("isPrize")
    public boolean isPrize;
    @g32("prize_name")
    public final String prizeName;
    @g32("popup_text")
    public final String popupText;
    @g32("isFirstLoginInDay")
    public boolean isFirstLoginInDay;
    @g32("num_login")
    public int numLogin = -1;
    @g32("animationTime")
    public Double animationTime;
    @g32("popupTimeout")
    public Double popupTimeout;
    @g32("coupon")
    public Coupon coupon;
}
