/*
 * Couples the RouletteReward a spin produced with the number of spin chances left for today; both
 * are nullable, and unlike RouletteReward this holder is not Serializable.
 */
package com.lanretix.topup.model.remote;

public class SpinResult {

    public RouletteReward rouletteSpinResult;
    public Integer todaySpinChanceLeft;

    public RouletteReward getRouletteSpinResult() {
        return rouletteSpinResult;
    }

    public Integer getTodaySpinChanceLeft() {
        return todaySpinChanceLeft;
    }

    public void setRouletteSpinResult(RouletteReward rouletteSpinResult) {
        this.rouletteSpinResult = rouletteSpinResult;
    }

    public void setTodaySpinChanceLeft(Integer todaySpinChanceLeft) {
        this.todaySpinChanceLeft = todaySpinChanceLeft;
    }
}
