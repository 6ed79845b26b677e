/*
 * Pairs a bonus value with the minimum top-up it requires, both nullable Float, and serves as one
 * tier in PromotionCode's bonus list.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class ReferalBonus implements Serializable {

    public Float bonusValue;
    public Float minimumTopupRequired;

    public Float getBonusValue() {
        return bonusValue;
    }

    public Float getMinimumTopupRequired() {
        return minimumTopupRequired;
    }

    public void setBonusValue(Float bonusValue) {
        this.bonusValue = bonusValue;
    }

    public void setMinimumTopupRequired(Float minimumTopupRequired) {
        this.minimumTopupRequired = minimumTopupRequired;
    }
}
