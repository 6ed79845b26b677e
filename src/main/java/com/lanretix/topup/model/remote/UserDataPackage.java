/*
 * Describes one data package of a user: its name, total and remaining amounts, separate totals for
 * a special service, a validUntil string, extra text and a 4G flag. The kind of package is read
 * from the name by the isType checks, and createFakePackage builds a placeholder that isTypeFake
 * recognises. Amounts are boxed Integers, so they can be null when an object comes from the
 * three-argument constructor or a field is never set. The class is Serializable, so an instance
 * can be passed whole.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class UserDataPackage implements Serializable {
    /**
     * isTypeFake matches PACKAGE_NAME_FAKE against the whole name, while the fb, my and yt values
     * are only looked for as substrings.
     */
    public static final String PACKAGE_NAME_FAKE = "package_name_fake";
    public static final String PACKAGE_NAME_FB = "fb";
    public static final String PACKAGE_NAME_MY = "my";
    public static final String PACKAGE_NAME_YT = "yt";

    public String extraInformation;

    public String packageName;

    public Integer remainingAmount;

    public Integer remainingAmountForSpecialService;

    public Integer totalAmount;

    public Integer totalAmountForSpecialService;

    public String validUntil;

    public Boolean is4G;

    public String getExtraInformation() {
        return this.extraInformation;
    }

    public Boolean getIs4G() {
        return this.is4G;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Integer getRemainingAmount() {
        return this.remainingAmount;
    }

    public Integer getRemainingAmountForSpecialService() {
        return this.remainingAmountForSpecialService;
    }

    public Integer getTotalAmount() {
        return this.totalAmount;
    }

    public Integer getTotalAmountForSpecialService() {
        return this.totalAmountForSpecialService;
    }

    public String getValidUntil() {
        return this.validUntil;
    }

    /**
     * Lower-cases the name and looks for fb anywhere in it, so "FB_Daily" matches; a null name
     * gives false.
     */
    public boolean isTypeFB() {
        return this.packageName != null && this.packageName.toLowerCase().contains(PACKAGE_NAME_FB);
    }

    /**
     * Exact match after lower-casing, so "PACKAGE_NAME_FAKE" matches but "package_name_fake_1"
     * does not.
     */
    public boolean isTypeFake() {
        return this.packageName != null && this.packageName.toLowerCase().equals(PACKAGE_NAME_FAKE);
    }

    /**
     * my is matched as a substring, so one name can pass several checks: "myfb" satisfies both
     * isTypeMY and isTypeFB.
     */
    public boolean isTypeMY() {
        return this.packageName != null && this.packageName.toLowerCase().contains(PACKAGE_NAME_MY);
    }

    public boolean isTypeYT() {
        return this.packageName != null && this.packageName.toLowerCase().contains(PACKAGE_NAME_YT);
    }

    public void setExtraInformation(String extraInformation) {
        this.extraInformation = extraInformation;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRemainingAmount(Integer remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setRemainingAmountForSpecialService(Integer remainingAmountForSpecialService) {
        this.remainingAmountForSpecialService = remainingAmountForSpecialService;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalAmountForSpecialService(Integer totalAmountForSpecialService) {
        this.totalAmountForSpecialService = totalAmountForSpecialService;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    /**
     * The int arguments are boxed; validUntil, extraInformation, both special-service amounts and
     * is4G stay null, so getIs4G returns null, not false.
     */
    public UserDataPackage(String packageName, int totalAmount, int remainingAmount) {
        this.packageName = packageName;
        this.totalAmount = totalAmount;
        this.remainingAmount = remainingAmount;
    }

    /**
     * Stores every value as given, nulls included; nothing checks remaining against total.
     */
    public UserDataPackage(String packageName, Integer totalAmount, Integer remainingAmount, String validUntil, String extraInformation, Integer remainingAmountForSpecialService, Integer totalAmountForSpecialService, Boolean is4G) {
        this.packageName = packageName;
        this.totalAmount = totalAmount;
        this.remainingAmount = remainingAmount;
        this.validUntil = validUntil;
        this.extraInformation = extraInformation;
        this.remainingAmountForSpecialService = remainingAmountForSpecialService;
        this.totalAmountForSpecialService = totalAmountForSpecialService;
        this.is4G = is4G;
    }

    /**
     * The name is PACKAGE_NAME_FAKE with total and remaining both 0, so isTypeFake is true and
     * none of the fb, my or yt checks match it.
     */
    public static UserDataPackage createFakePackage() {
        return new UserDataPackage(PACKAGE_NAME_FAKE, 0, 0);
    }
}
