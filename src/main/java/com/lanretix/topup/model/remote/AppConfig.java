/*
 * Serializable holder of remote app settings: the current app version, a theme name (default or
 * gold), and flags that disable functions or hide the promotion code input, roulette fee, common
 * promotions, slot game and transfer. Most flags are boxed Booleans that stay null when unset,
 * while hidePromotionCommon and hideTransfer are primitives.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class AppConfig implements Serializable {
    public static final String THEME_DEFAULT = "default";
    public static final String THEME_GOLD = "gold";

    public String currentAppVersion;
    public String theme;
    /**
     * These Boolean getters can return null, so unboxing their results directly throws
     * NullPointerException.
     */
    public Boolean disableFunctions;
    public Boolean hidePromotionCodeInput;
    public Boolean hideRouletteFee;
    public Boolean optionUpdate;
    /**
     * Starts true, so a new instance hides common promotions until set otherwise.
     */
    public boolean hidePromotionCommon = true;
    /**
     * Starts true, but setHideSlotGame can still store null.
     */
    public Boolean hideSlotGame = true;
    public boolean hideTransfer;

    public String getCurrentAppVersion() {
        return currentAppVersion;
    }

    public String getTheme() {
        return theme;
    }

    public Boolean getDisableFunctions() {
        return disableFunctions;
    }

    public Boolean getHidePromotionCodeInput() {
        return hidePromotionCodeInput;
    }

    public Boolean getHideRouletteFee() {
        return hideRouletteFee;
    }

    public Boolean getOptionUpdate() {
        return optionUpdate;
    }

    public boolean isHidePromotionCommon() {
        return hidePromotionCommon;
    }

    public void setHidePromotionCommon(boolean hidePromotionCommon) {
        this.hidePromotionCommon = hidePromotionCommon;
    }

    /**
     * Same value as the initial hideSlotGame.
     */
    public static final boolean DEFAULT_HIDE_SLOT_GAME = true;

    public void setHideSlotGame(Boolean hideSlotGame) {
        this.hideSlotGame = hideSlotGame;
    }

    /**
     * Raw value, possibly null; isHideSlotGame gives the null-safe answer.
     */
    public Boolean getHideSlotGame() {
        return hideSlotGame;
    }

    public boolean isHideSlotGame() {
        // Null counts as hidden: null gives true, TRUE gives true, and only FALSE gives false.
        return hideSlotGame == null || hideSlotGame;
    }

    public boolean isHideTransfer() {
        return hideTransfer;
    }

    public void setHideTransfer(boolean hideTransfer) {
        this.hideTransfer = hideTransfer;
    }

    public void setCurrentAppVersion(String currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }

    public void setHidePromotionCodeInput(Boolean hidePromotionCodeInput) {
        this.hidePromotionCodeInput = hidePromotionCodeInput;
    }

    public void setDisableFunctions(Boolean disableFunctions) {
        this.disableFunctions = disableFunctions;
    }

    public void setHideRouletteFee(Boolean hideRouletteFee) {
        this.hideRouletteFee = hideRouletteFee;
    }

    public void setOptionUpdate(Boolean optionUpdate) {
        this.optionUpdate = optionUpdate;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        // Prints no field values, so logging an instance shows none of its settings.
        return "AppConfig{}";
    }
}
