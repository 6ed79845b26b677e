/*
 * Describes one roulette outcome: a Coupon, an image URL, a moveTo string, a win rate and two
 * monthly counters; SpinResult and TopupResult both hold it as a spin result.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class RouletteReward implements Serializable {

    public Coupon coupon;
    public String imageUrl;
    public String moveTo;
    /**
     * remainingPerMonth and winLimitPerMonthPerUser are only stored here; no member compares or
     * decrements them.
     */
    public Integer remainingPerMonth;
    public Integer winLimitPerMonthPerUser;
    /**
     * winRate is a nullable Float; this class does not check its range or whether the rates in a
     * list add up to anything.
     */
    public Float winRate;

    public Coupon getCoupon() {
        return coupon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMoveTo() {
        return moveTo;
    }

    public Integer getRemainingPerMonth() {
        return remainingPerMonth;
    }

    public Integer getWinLimitPerMonthPerUser() {
        return winLimitPerMonthPerUser;
    }

    public Float getWinRate() {
        return winRate;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMoveTo(String moveTo) {
        this.moveTo = moveTo;
    }

    public void setRemainingPerMonth(Integer remainingPerMonth) {
        this.remainingPerMonth = remainingPerMonth;
    }

    public void setWinLimitPerMonthPerUser(Integer winLimitPerMonthPerUser) {
        this.winLimitPerMonthPerUser = winLimitPerMonthPerUser;
    }

    public void setWinRate(Float winRate) {
        this.winRate = winRate;
    }
}
