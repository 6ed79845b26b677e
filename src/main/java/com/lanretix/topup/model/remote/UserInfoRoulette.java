/*
 * Holds a user's roulette spin state: how many spin chances remain, plus three offer slots. Each
 * slot has a code, a price and the number of spins one purchase adds. A slot is made up of the
 * three fields ending in the same digit, and nothing but that suffix links them, so code that
 * reads slot 2 must use all three "2" fields together. Unlike the other models in this package,
 * this class is not Serializable.
 */
package com.lanretix.topup.model.remote;

public class UserInfoRoulette {
    /**
     * May be null in the field itself; only getSpinChanceLeft replaces null with a default.
     */
    public Integer spinChanceLeft;

    public String additionalSpinsCode1;
    public String additionalSpinsCode2;
    public String additionalSpinsCode3;

    /**
     * Each price pairs with the code and spin count that share its digit; no unit or range is
     * checked here.
     */
    public Integer additionalSpinsPrice1;
    public Integer additionalSpinsPrice2;
    public Integer additionalSpinsPrice3;

    public Integer numberOfAdditionSpinPerPurchase1;
    public Integer numberOfAdditionSpinPerPurchase2;
    public Integer numberOfAdditionSpinPerPurchase3;

    public String getAdditionalSpinsCode1() {
        return additionalSpinsCode1;
    }

    public void setAdditionalSpinsCode1(String additionalSpinsCode1) {
        this.additionalSpinsCode1 = additionalSpinsCode1;
    }

    public String getAdditionalSpinsCode2() {
        return additionalSpinsCode2;
    }

    public void setAdditionalSpinsCode2(String additionalSpinsCode2) {
        this.additionalSpinsCode2 = additionalSpinsCode2;
    }

    public String getAdditionalSpinsCode3() {
        return additionalSpinsCode3;
    }

    public void setAdditionalSpinsCode3(String additionalSpinsCode3) {
        this.additionalSpinsCode3 = additionalSpinsCode3;
    }

    public Integer getAdditionalSpinsPrice1() {
        return additionalSpinsPrice1;
    }

    public void setAdditionalSpinsPrice1(Integer additionalSpinsPrice1) {
        this.additionalSpinsPrice1 = additionalSpinsPrice1;
    }

    public Integer getAdditionalSpinsPrice2() {
        return additionalSpinsPrice2;
    }

    public void setAdditionalSpinsPrice2(Integer additionalSpinsPrice2) {
        this.additionalSpinsPrice2 = additionalSpinsPrice2;
    }

    public Integer getAdditionalSpinsPrice3() {
        return additionalSpinsPrice3;
    }

    public void setAdditionalSpinsPrice3(Integer additionalSpinsPrice3) {
        this.additionalSpinsPrice3 = additionalSpinsPrice3;
    }

    public Integer getNumberOfAdditionSpinPerPurchase1() {
        return numberOfAdditionSpinPerPurchase1;
    }

    public void setNumberOfAdditionSpinPerPurchase1(Integer numberOfAdditionSpinPerPurchase1) {
        this.numberOfAdditionSpinPerPurchase1 = numberOfAdditionSpinPerPurchase1;
    }

    public Integer getNumberOfAdditionSpinPerPurchase2() {
        return numberOfAdditionSpinPerPurchase2;
    }

    public void setNumberOfAdditionSpinPerPurchase2(Integer numberOfAdditionSpinPerPurchase2) {
        this.numberOfAdditionSpinPerPurchase2 = numberOfAdditionSpinPerPurchase2;
    }

    public Integer getNumberOfAdditionSpinPerPurchase3() {
        return numberOfAdditionSpinPerPurchase3;
    }

    public void setNumberOfAdditionSpinPerPurchase3(Integer numberOfAdditionSpinPerPurchase3) {
        this.numberOfAdditionSpinPerPurchase3 = numberOfAdditionSpinPerPurchase3;
    }

    /**
     * Replaces null with 0, so through this getter a missing count and a real zero look the same.
     * Example: spinChanceLeft = null gives 0, and 3 gives 3. Read the public field directly if the
     * difference matters.
     */
    public Integer getSpinChanceLeft() {
        return spinChanceLeft != null ? spinChanceLeft : 0;
    }

    public void setSpinChanceLeft(Integer spinChanceLeft) {
        this.spinChanceLeft = spinChanceLeft;
    }
}
