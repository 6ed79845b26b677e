/*
 * Turns the outcome of a point addition into user feedback: a stage display, event-bus notices, a
 * level-up screen and a point-gain notification. The two wrappers take a Context and a
 * CompositeDisposable from an activity or fragment and pass them to showAddPointResult, which runs
 * these steps in a fixed order. The caller's action or skip listener is how it learns the flow has
 * finished.
 */
package unnamed;

import android.content.Context;

import com.lanretix.topup.data.domain.ResultAddPoint;
import com.lanretix.topup.data.domain.StageProgram;
import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.ui.activity.BaseActivity;
import com.lanretix.topup.ui.activity.MainActivity;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public final class PointAddResultHandler {

    public static void showAddPointResultForActivity(
            BaseActivity activity,
            ResultAddPoint resultAddPoint,
            boolean notifyWithoutPoints,
            PointGainNotifier.DialogAction action,
            PointGainNotifier.PointGainSkipListener skipListener) {
        CompositeDisposable compositeDisposable = activity.compositeDisposable;
        showAddPointResult(activity, resultAddPoint, notifyWithoutPoints, compositeDisposable, action, skipListener);
    }

    public static void showAddPointResultForFragment(
            BaseFragment fragment,
            ResultAddPoint resultAddPoint,
            boolean notifyWithoutPoints,
            PointGainNotifier.DialogAction action,
            PointGainNotifier.PointGainSkipListener skipListener) {
        // getContext() can return null for a detached fragment, and showAddPointResult then
        // returns without showing anything.
        Context context = fragment.getContext();
        CompositeDisposable compositeDisposable = fragment.compositeDisposable;
        showAddPointResult(context, resultAddPoint, notifyWithoutPoints, compositeDisposable, action, skipListener);
    }

    public static void showAddPointResult(
            Context context,
            ResultAddPoint resultAddPoint,
            boolean notifyWithoutPoints,
            CompositeDisposable compositeDisposable,
            PointGainNotifier.DialogAction action,
            PointGainNotifier.PointGainSkipListener skipListener) {
        // With no context, nothing is shown and neither action nor skipListener is called.
        if (context == null) {
            return;
        }
        if (resultAddPoint != null && resultAddPoint.userStage != null) {
            MainActivity.sPaused = false;
            PointsHelper.navigator.show(context, resultAddPoint.userStage);

            StageProgram userStage = resultAddPoint.userStage;
            AppEventBus.get().post(new StageChangedEvent(userStage));
        }
        if (resultAddPoint != null) {
            List<Coupon> ticket = resultAddPoint.ticket;
            // Only a non-empty ticket list posts an event, and it carries the list size: for
            // example, three coupons post TicketsAddedEvent(3).
            if (ticket != null && !ticket.isEmpty()) {
                AppEventBus.get().post(new TicketsAddedEvent(ticket.size()));
            }
        }

        if (resultAddPoint != null && resultAddPoint.isLevelUp()) {
            StageProgram userStage = resultAddPoint.userStage;
            // Missing stage fields become empty strings, so LevelUpInfo gets a non-null code, name
            // and logo even when userStage is null. The description is passed as it is.
            String currentStageCode = userStage != null ? userStage.getCurrentStageCode() : null;
            if (currentStageCode == null) {
                currentStageCode = "";
            }
            String name = userStage != null ? userStage.name : null;
            if (name == null) {
                name = "";
            }
            String logoUrl = userStage != null ? userStage.logoUrl : null;
            if (logoUrl == null) {
                logoUrl = "";
            }
            LevelUpInfo levelUpInfo = new LevelUpInfo(
                    currentStageCode,
                    name,
                    resultAddPoint.description,
                    logoUrl);
            PointsHelper.navigator.show(context, levelUpInfo);
        }

        if (resultAddPoint != null) {
            // When a result exists, action is handed to the notifier wrapped in a null-checked
            // callback. If no gain is shown, skipListener runs instead and action is not called
            // here.
            if (resultAddPoint.needToShowGainPoint()) {
                PointGainNotifier.get().notifyPointGain(context, compositeDisposable, resultAddPoint.pointPlus, () -> {
                    if (action != null) {
                        action.run();
                    }
                });
            } else if (skipListener != null) {
                skipListener.run();
            }
        } else if (notifyWithoutPoints) {
            // -1 stands for an unknown amount of gained points
            PointGainNotifier.get().notifyPointGain(context, compositeDisposable, -1, () -> {
                if (action != null) {
                    action.run();
                }
            });
        } else if (action != null) {
            action.run();
        }
    }
}
