/*
 * Immutable description of a user's stage: its name, a level string, the logo, current points and
 * the next stage's target. The level strings "1" to "4" map to Bronze, Silver, Gold and Platinum,
 * both for the stage code and for the set of drawables used to draw the stage. A null or unknown
 * level falls back to Bronze in both mappings. StageProgramResource bundles the three drawable ids
 * for the ribbon, the progress bar background and the next-stage balloon.
 */
package com.lanretix.topup.data.domain;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.R;

import java.io.Serializable;

public class StageProgram implements Serializable {

    @NonNull
    public final static String STAGE_BRONZE_CODE = "Bronze";
    @NonNull
    public final static String STAGE_SILVER_CODE = "Silver";
    @NonNull
    public final static String STAGE_GOLD_CODE = "Gold";
    @NonNull
    public final static String STAGE_PLATINUM_CODE = "Platinum";

    /**
     * Levels are matched as exact strings, so values such as "02" or " 2" fall to the Bronze
     * default.
     */
    public final static String STAGE_BRONZE_LEVEL = "1";
    public final static String STAGE_SILVER_LEVEL = "2";
    public final static String STAGE_GOLD_LEVEL = "3";
    public final static String STAGE_PLATINUM_LEVEL = "4";

    @Nullable
    public final String name;
    @Nullable
    public final String level;
    @Nullable
    public final String logoUrl;
    /**
     * Stored as given, with no check that these point values agree with one another.
     */
    public final int currentPoint;
    @Nullable
    public final String nextStageName;
    public final int nextStagePoint;
    public final int needPointNextStage;

    public StageProgram(@Nullable String name,
                        @Nullable String level,
                        @Nullable String logoUrl,
                        int currentPoint,
                        @Nullable String nextStageName,
                        int nextStagePoint,
                        int needPointNextStage) {
        this.name = name;
        this.level = level;
        this.logoUrl = logoUrl;
        this.currentPoint = currentPoint;
        this.nextStageName = nextStageName;
        this.nextStagePoint = nextStagePoint;
        this.needPointNextStage = needPointNextStage;
    }

    @NonNull
    public String getCurrentStageCode(){
        // Guard needed because a switch on a null String throws NullPointerException.
        if (level == null)
            return STAGE_BRONZE_CODE;

        // Example: level "3" returns "Gold". Level "5" returns "Bronze".
        switch (level){
            case STAGE_BRONZE_LEVEL: return  STAGE_BRONZE_CODE;
            case STAGE_SILVER_LEVEL: return  STAGE_SILVER_CODE;
            case STAGE_GOLD_LEVEL: return  STAGE_GOLD_CODE;
            case STAGE_PLATINUM_LEVEL: return  STAGE_PLATINUM_CODE;

            default: return STAGE_BRONZE_CODE;
        }
    }

    @NonNull
    public StageProgramResource getCurrentStageResource(boolean isCurrentUserStage) {

        // A null level is handled the same way as Bronze, and it is checked before the switch to
        // avoid the null String switch exception.
        if (this.level == null) {
            return new StageProgramResource(
                    R.drawable.custompattern_stage_bronze_band,
                    R.drawable.progress_bronze,
                    isCurrentUserStage? R.drawable.bg_balloon_superbackground_max:R.drawable.bg_balloon_superbackground_orange
            );
        }

        switch (this.level) {
            case STAGE_BRONZE_LEVEL:
                return new StageProgramResource(
                        R.drawable.custompattern_stage_bronze_band,
                        R.drawable.progress_bronze,
                        isCurrentUserStage? R.drawable.bg_balloon_superbackground_max:R.drawable.bg_balloon_superbackground_orange
                        );
            case STAGE_SILVER_LEVEL:
                return new StageProgramResource(
                        R.drawable.custompattern_stage_silver_band,
                        R.drawable.progress_silver,
                        isCurrentUserStage? R.drawable.bg_balloon_superbackground_green:R.drawable.bg_balloon_superbackground_green_for_silver
                        );
            case STAGE_GOLD_LEVEL:
                return new StageProgramResource(
                        R.drawable.custompattern_stage_gold_band,
                        R.drawable.progress_gold,
                        isCurrentUserStage? R.drawable.bg_balloon_gold_current:R.drawable.bg_balloon_gold
                );
            case STAGE_PLATINUM_LEVEL:
                return new StageProgramResource(
                        R.drawable.custompattern_stage_platinum_band,
                        R.drawable.progress_platinum,
                        0 // no balloon for the highest stage
                );

            // Any unrecognised level draws as Bronze, which matches getCurrentStageCode.
            default:
                return new StageProgramResource(
                        R.drawable.custompattern_stage_bronze_band,
                        R.drawable.progress_bronze,
                        isCurrentUserStage? R.drawable.bg_balloon_superbackground_max:R.drawable.bg_balloon_superbackground_orange
                );
        }
    }

    public boolean isHighestStage() {
        // Called on the constant so that a null level returns false instead of throwing.
        return STAGE_PLATINUM_LEVEL.equals(this.level);
    }

    public static class StageProgramResource {
        @DrawableRes
        public final int ribbonImageId;
        @DrawableRes
        public final int progressBarBackgroundId;
        @DrawableRes
        public final int nextStageBalloonId;

        public StageProgramResource(
                int ribbonImageId,
                int progressBarBackgroundId,
                int nextStageBalloonId
        ) {
            this.ribbonImageId = ribbonImageId;
            this.progressBarBackgroundId = progressBarBackgroundId;
            this.nextStageBalloonId = nextStageBalloonId;
        }
    }
}
