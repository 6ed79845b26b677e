/*
 * Describes one roulette: its id, name, display flag, monthly per-user spin limit and the list of
 * RouletteReward entries it can award, all nullable with plain accessors.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;
import java.util.ArrayList;

public class Roulette implements Serializable {

    /**
     * Boxed Boolean, so null is a third state distinct from false.
     */
    public Boolean display;
    public Integer id;
    public String name;
    public ArrayList<RouletteReward> rewardList;
    public Integer spinLimitPerMonthPerUser;

    public Boolean getDisplay() {
        return display;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored ArrayList itself rather than a copy.
     */
    public ArrayList<RouletteReward> getRewardList() {
        return rewardList;
    }

    public Integer getSpinLimitPerMonthPerUser() {
        return spinLimitPerMonthPerUser;
    }

    public void setDisplay(Boolean display) {
        this.display = display;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardList(ArrayList<RouletteReward> rewardList) {
        this.rewardList = rewardList;
    }

    public void setSpinLimitPerMonthPerUser(Integer spinLimitPerMonthPerUser) {
        this.spinLimitPerMonthPerUser = spinLimitPerMonthPerUser;
    }
}
