/*
 * Holds one user's account snapshot as public fields with getters and setters: the main balance,
 * promotion balance lists, login times and count, bill amounts, data packages and notification
 * topics. Almost every field is a nullable wrapper or a list, so a value that was never set stays
 * null instead of zero or false. The plain getters return that null unchanged, while
 * hasActiveCard(), quickPaySuccess() and contains4GDataPackage() turn null into false. Gson's
 * @SerializedName pins the keys of four fields. Because the class is Serializable, any
 * LoginBonusObj, ResultAddPoint, PromotionBalance or UserDataPackage it holds must also be
 * serializable for Java serialization to succeed.
 */
package com.lanretix.topup.model.remote;

import com.lanretix.topup.data.domain.LoginBonusObj;
import com.lanretix.topup.data.domain.ResultAddPoint;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Serializable {

    /**
     * Nothing in this class compares subType with this constant, so any check against it happens
     * in the code that reads subType.
     */
    public static final String POSTPAID = "postpaid";

    public Integer mainBalance;
    /**
     * Explicitly null rather than an empty list, so callers must handle null;
     * isHasPromotionBalance treats null and empty the same way.
     */
    public ArrayList<PromotionBalance> promotionBalance = null;
    /**
     * A separate list from promotionBalance: neither is derived from the other, and
     * isHasPromotionBalance never looks at this one.
     */
    public ArrayList<PromotionBalance> promotionBalanceNew = null;

    public Integer km1Balance;
    public Integer km2Balance;
    public Integer km3Balance;
    public Integer numberOfNewCoupon;
    /**
     * The {@code @SerializedName} annotation fixes the key used for this field's mapping. Renaming the Java field does not change
     * that key; editing the annotation value does.
     */
    @SerializedName("loginCount")
    public Integer loginCount;
    /**
     * Login times are kept as the raw strings that were set and are never parsed here, so their
     * format is whatever the source sends.
     */
    @SerializedName("lastLoginTime")
    public String lastLoginTime;
    @SerializedName("firstLoginTime")
    public String firstLoginTime;
    public String subType;
    public String phoneNumber;
    public String realName;
    public String theme;
    public Boolean hasActiveCard;
    public Boolean quickPaySuccess;

    /**
     * contains4GDataPackage reads this list; null entries in it are tolerated there.
     */
    public ArrayList<UserDataPackage> userDataPackages;
    public ArrayList<String> notificationTopics;

    public Integer currentMonthBill;
    public Integer unpaidBill;
    public Boolean inputReferalCode;
    /**
     * The key keeps its underscore form through @SerializedName, so the field name can change without breaking
     * the mapping.
     */
    @SerializedName("login_bonus_obj")
    public LoginBonusObj login_bonus_obj;
    public ResultAddPoint resultAddPoint;

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public LoginBonusObj getLoginBonusObj() {
        return login_bonus_obj;
    }

    public void setLoginBonusObj(LoginBonusObj value) {
        this.login_bonus_obj = value;
    }

    public Integer getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
    }

    public Integer getCurrentMonthBill() {
        return currentMonthBill;
    }

    public void setCurrentMonthBill(Integer currentMonthBill) {
        this.currentMonthBill = currentMonthBill;
    }

    public Integer getUnpaidBill() {
        return unpaidBill;
    }

    public void setUnpaidBill(Integer unpaidBill) {
        this.unpaidBill = unpaidBill;
    }

    public Boolean getInputReferalCode() {
        return inputReferalCode;
    }

    public void setInputReferalCode(Boolean inputReferalCode) {
        this.inputReferalCode = inputReferalCode;
    }

    public ResultAddPoint getResultAddPoint() {
        return resultAddPoint;
    }

    public void setResultAddPoint(ResultAddPoint resultAddPoint) {
        this.resultAddPoint = resultAddPoint;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(String firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }



    public ArrayList<String> getNotificationTopics() {
        return notificationTopics;
    }

    public void setNotificationTopics(ArrayList<String> notificationTopics) {
        this.notificationTopics = notificationTopics;
    }

    public ArrayList<UserDataPackage> getUserDataPackages() {
        return userDataPackages;
    }

    public void setUserDataPackages(ArrayList<UserDataPackage> userDataPackages) {
        this.userDataPackages = userDataPackages;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns a boxed Boolean that is never null. It stops at the first package whose is4G is
     * TRUE, and skips null packages and null flags. Example: [null, package with is4G=null,
     * package with is4G=true] is walked as skip, skip, then true. A null or empty list, or a list
     * with no true flag, gives false.
     */
    public Boolean contains4GDataPackage() {
        if (userDataPackages == null) {
            return false;
        }

        for (UserDataPackage dataPackage : userDataPackages) {
            if (dataPackage != null && dataPackage.getIs4G() != null && dataPackage.getIs4G()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the raw wrapper, so null (unknown) can still be told apart from false; use
     * quickPaySuccess() when a plain boolean is needed.
     */
    public Boolean getQuickPaySuccess() {
        return quickPaySuccess;
    }

    /**
     * Null-safe primitive view: null becomes false, so unboxing at the call site cannot throw.
     */
    public boolean quickPaySuccess() {
        return quickPaySuccess == null ? false : quickPaySuccess;
    }

    public void setQuickPaySuccess(Boolean quickPaySuccess) {
        this.quickPaySuccess = quickPaySuccess;
    }

    public Boolean getHasActiveCard() {
        return hasActiveCard;
    }

    /**
     * Same folding as quickPaySuccess(): a missing value counts as no active card.
     */
    public boolean hasActiveCard() {
        return hasActiveCard == null ? false : hasActiveCard;
    }

    /**
     * Despite the differently spelled parameter, this writes hasActiveCard, the field that both
     * hasActiveCard() and getHasActiveCard() read.
     */
    public void setHasActiveCard(Boolean hasActivedCard) {
        this.hasActiveCard = hasActivedCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Integer getNumberOfNewCoupon() {
        return numberOfNewCoupon;
    }

    public void setNumberOfNewCoupon(Integer numberOfNewCoupon) {
        this.numberOfNewCoupon = numberOfNewCoupon;
    }

    public Integer getKm1Balance() {
        return km1Balance;
    }

    public void setKm1Balance(Integer km1Balance) {
        this.km1Balance = km1Balance;
    }

    public Integer getKm2Balance() {
        return km2Balance;
    }

    public void setKm2Balance(Integer km2Balance) {
        this.km2Balance = km2Balance;
    }

    public Integer getKm3Balance() {
        return km3Balance;
    }

    public void setKm3Balance(Integer km3Balance) {
        this.km3Balance = km3Balance;
    }

    public Integer getMainBalance() {
        return mainBalance;
    }

    public void setMainBalance(Integer mainBalance) {
        this.mainBalance = mainBalance;
    }


    public ArrayList<PromotionBalance> getPromotionBalance() {
        return promotionBalance;
    }

    public void setPromotionBalance(ArrayList<PromotionBalance> value) {
        this.promotionBalance = value;
    }
    public ArrayList<PromotionBalance> getPromotionBalanceNew() {
        return promotionBalanceNew;
    }

    public void setPromotionBalanceNew(ArrayList<PromotionBalance> value) {
        this.promotionBalanceNew = value;
    }
    /**
     * True only when promotionBalance is non-null and has at least one element. A non-empty
     * promotionBalanceNew with a null promotionBalance still gives false.
     */
    public boolean isHasPromotionBalance() {
        return promotionBalance != null && !promotionBalance.isEmpty();
    }
}
