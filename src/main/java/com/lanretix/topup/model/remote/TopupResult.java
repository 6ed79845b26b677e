/*
 * Collects what a top-up call reports back: success and lock flags, the credited value, payment
 * type, captcha URL, bonus coupon, roulette and spin result, campaign flags and a ResultAddPoint.
 * Nearly every field is public and nullable with a plain getter and setter. paymentType has only
 * two setters, each assigning one of the class constants. allowSlotGame and canRetry turn nullable
 * flags into plain booleans.
 */
package com.lanretix.topup.model.remote;

import com.lanretix.topup.data.domain.ResultAddPoint;

import java.io.Serializable;

public class TopupResult implements Serializable {

    /**
     * The only values setPaymentTypeCard and setPaymentTypeOnline write; the field is public, so
     * other code can still assign other text directly.
     */
    public static final String PAYMENT_TYPE_ONLINE = "online";
    public static final String PAYMENT_TYPE_CARD = "card";

    public Boolean isSuccess;
    public String title;
    public String bestCouponNameOnRoulette;
    public String paymentType;
    public String urlCaptcha;
    public Integer valueTopupSuccess;
    public Boolean retryRoulette;
    public Boolean isSlotGame;
    /**
     * Like isSuccess and isSlotGame, this flag's accessors drop the "is" prefix:
     * getLockedFromTopup and setLockedFromTopup.
     */
    public Boolean isLockedFromTopup;
    public Coupon bonus;
    /**
     * The same RouletteReward type that SpinResult carries as its spin result.
     */
    public RouletteReward rouletteSpinResult;
    public Roulette roulette;
    /**
     * Kept as a raw string; nothing here parses it as a date.
     */
    public String dateAvailableRoulette;
    public ResultAddPoint resultAddPoint;
    /**
     * Three flags declared together; the second is spelled is4GHodiday while its accessors are
     * getIs4GHoliday and setIs4GHoliday.
     */
    public Boolean isBigSaturday, is4GHodiday, isTet;

    /**
     * Accessor names mix spellings: getBT_campain_success and setBT_campain_success for the flag,
     * but getBTCampaignText and setBTCampaignText for BT_campain_text.
     */
    public Boolean BT_campain_success;
    public String BT_campain_text;

    public String getBTCampaignText() {
        return BT_campain_text;
    }

    public Boolean getBT_campain_success() {
        return BT_campain_success;
    }

    public String getBestCouponNameOnRoulette() {
        return bestCouponNameOnRoulette;
    }

    public Boolean getBigSaturday() {
        return isBigSaturday;
    }

    public Coupon getBonus() {
        return bonus;
    }

    public String getDateAvailableRoulette() {
        return dateAvailableRoulette;
    }

    public Boolean getIs4GHoliday() {
        return is4GHodiday;
    }

    public Boolean getIsTet() {
        return isTet;
    }

    public Boolean getLockedFromTopup() {
        return isLockedFromTopup;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public ResultAddPoint getResultAddPoint() {
        return resultAddPoint;
    }

    public Boolean getRetryRoulette() {
        return retryRoulette;
    }

    public Roulette getRoulette() {
        return roulette;
    }

    public RouletteReward getRouletteSpinResult() {
        return rouletteSpinResult;
    }

    public Boolean getSlotGame() {
        return isSlotGame;
    }

    /**
     * Returns the boxed flag, so unlike allowSlotGame and canRetry this getter can hand a caller
     * null.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlCaptcha() {
        return urlCaptcha;
    }

    public Integer getValueTopupSuccess() {
        return valueTopupSuccess;
    }

    public void setBTCampaignText(String BT_campain_text) {
        this.BT_campain_text = BT_campain_text;
    }

    public void setBT_campain_success(Boolean BT_campain_success) {
        this.BT_campain_success = BT_campain_success;
    }

    public void setBestCouponNameOnRoulette(String bestCouponNameOnRoulette) {
        this.bestCouponNameOnRoulette = bestCouponNameOnRoulette;
    }

    public void setBigSaturday(Boolean bigSaturday) {
        isBigSaturday = bigSaturday;
    }

    public void setBonus(Coupon bonus) {
        this.bonus = bonus;
    }

    public void setDateAvailableRoulette(String dateAvailableRoulette) {
        this.dateAvailableRoulette = dateAvailableRoulette;
    }

    public void setIs4GHoliday(Boolean is4GHodiday) {
        this.is4GHodiday = is4GHodiday;
    }

    public void setIsTet(Boolean isTet) {
        this.isTet = isTet;
    }

    public void setLockedFromTopup(Boolean lockedFromTopup) {
        isLockedFromTopup = lockedFromTopup;
    }

    public void setPaymentTypeCard() {
        this.paymentType = PAYMENT_TYPE_CARD;
    }

    public void setPaymentTypeOnline() {
        this.paymentType = PAYMENT_TYPE_ONLINE;
    }

    public void setResultAddPoint(ResultAddPoint resultAddPoint) {
        this.resultAddPoint = resultAddPoint;
    }

    public void setRetryRoulette(Boolean retryRoulette) {
        this.retryRoulette = retryRoulette;
    }

    public void setRoulette(Roulette roulette) {
        this.roulette = roulette;
    }

    public void setRouletteSpinResult(RouletteReward rouletteSpinResult) {
        this.rouletteSpinResult = rouletteSpinResult;
    }

    public void setSlotGame(Boolean slotGame) {
        isSlotGame = slotGame;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlCaptcha(String urlCaptcha) {
        this.urlCaptcha = urlCaptcha;
    }

    public void setValueTopupSuccess(Integer valueTopupSuccess) {
        this.valueTopupSuccess = valueTopupSuccess;
    }

    public boolean allowSlotGame() {
        // Treats null as false: null or FALSE gives false and only TRUE gives true, so callers
        // need no null check.
        return isSlotGame != null && isSlotGame;
    }

    public boolean canRetry() {
        // Applies the same null-as-false rule to retryRoulette that allowSlotGame applies to
        // isSlotGame.
        return retryRoulette != null && retryRoulette;
    }
}
