/*
 * Wraps only a list of RouletteReward entries, typed as List rather than the ArrayList used in
 * Roulette.
 */
package com.lanretix.topup.model.remote;

import java.util.List;

public class RouletteConfig {

    public List<RouletteReward> rewardList;

    public List<RouletteReward> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RouletteReward> rewardList) {
        this.rewardList = rewardList;
    }
}
