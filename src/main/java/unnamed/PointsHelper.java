/*
 * Gives static entry points that pass work on to PointAddResultHandler and StageStore, plus a
 * shared Navigator that shows stage popups. For a new stage, Navigator always saves it first. It
 * then shows the dialog at once, or stores it as pending while MainActivity.sPaused is set.
 */
package unnamed;

import android.content.Context;

import com.lanretix.topup.data.domain.ResultAddPoint;
import com.lanretix.topup.data.domain.StageProgram;
import com.lanretix.topup.ui.activity.BaseActivity;
import com.lanretix.topup.ui.activity.MainActivity;

/** Points and stage helpers: the stage/level-up popups, the stored stage, and the handling of a transaction's added points. */
public final class PointsHelper {
    public static final PointsHelper INSTANCE = new PointsHelper();
    public static final Navigator navigator = new Navigator();

    public void handleResultAddPoint(BaseActivity activity, ResultAddPoint resultAddPoint) {
        // The remaining arguments are always false, null and null here.
        PointAddResultHandler.showAddPointResultForActivity(activity, resultAddPoint, false, null, null);
    }

    public static void saveStage(Context context, StageProgram stage) {
        StageStore.INSTANCE.saveStage(context, stage);
    }

    public static StageProgram loadStage(Context context) {
        return StageStore.INSTANCE.loadStage(context);
    }

    /** Shows the stage popups; a new stage reached while the main screen is paused waits for the balance tab. */
    public static final class Navigator {
        public void show(Context context, StageProgram stage) {
            if (context == null || stage == null) return;
            // The save happens before the pause check, so the stored stage is current whether the
            // popup shows now or later.
            saveStage(context, stage);
            String code = stage.getCurrentStageCode();
            // The current stage code fills both the first and the third StageInfo arguments; a
            // null name or logo becomes an empty string.
            StageInfo info = new StageInfo(code, stage.name == null ? "" : stage.name, code,
                    stage.logoUrl == null ? "" : stage.logoUrl);
            // sPaused is a static flag read at call time; a pending stage waits in StageStore
            // instead of opening a dialog.
            if (MainActivity.sPaused) {
                StageStore.INSTANCE.setPendingStage(context, info);
            } else {
                DialogHelper.INSTANCE.showStageDialog(context, info);
            }
        }

        public void show(Context context, LevelUpInfo levelUpInfo) {
            if (context == null || levelUpInfo == null) return;
            // The level-up dialog shows at once: no pause check and nothing saved.
            DialogHelper.INSTANCE.showStageLevelUpDialog(context, levelUpInfo);
        }
    }
}
