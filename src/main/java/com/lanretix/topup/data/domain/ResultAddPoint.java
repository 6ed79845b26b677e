/*
 * Immutable outcome of adding points to a user: how many points were gained, the stage names
 * before and after, whether the stage advanced, any coupon tickets, and a description. Two helper
 * checks tell the UI whether to show a point gain and whether to treat the result as a level-up.
 */
package com.lanretix.topup.data.domain;

import androidx.annotation.Nullable;

import com.lanretix.topup.model.remote.Coupon;

import java.io.Serializable;
import java.util.List;

public class ResultAddPoint implements Serializable {
    public final int pointPlus;
    @Nullable
    public final String oldStageName;
    @Nullable
    public final String newStageName;
    public final boolean isNextStage;
    public final boolean isHasTicket;
    @Nullable
    public final StageProgram userStage;
    /**
     * Stored as the reference that was passed in, without any copy by the constructor.
     */
    public final List<Coupon> ticket;
    public final String description;

    public ResultAddPoint(int pointPlus,
                          @Nullable String oldStageName,
                          @Nullable String newStageName,
                          boolean isNextStage,
                          boolean isHasTicket,
                          @Nullable StageProgram userStage,
                          List<Coupon> ticket,
                          String description) {

        this.pointPlus = pointPlus;

        this.oldStageName = oldStageName;
        this.newStageName = newStageName;

        this.isNextStage = isNextStage;
        this.isHasTicket = isHasTicket;

        this.userStage = userStage;
        this.ticket = ticket;

        this.description = description;
    }

    /**
     * True only for a positive gain. A pointPlus of 0 or a negative value returns false.
     */
    public boolean needToShowGainPoint() {
        return pointPlus > 0;
    }

    /**
     * Reports isNextStage unchanged. The stage names are not compared.
     */
    public boolean isLevelUp(){
        return isNextStage;
    }
}
