/*
 * Receives activity lifecycle callbacks from the Application and logs each one with the activity's
 * local class name. For started, resumed, paused and stopped, TaskManager is told first, and
 * EventDispatcher is called only when TaskManager returns true. Created, destroyed and
 * save-instance-state are only logged. A null activity is reported through ErrorReporter, which
 * may throw AssertionError when assertions are enabled, and the callback then does nothing else.
 */
package io.repro.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * {@link android.app.Activity}のライフサイクルを監視するためのコールバック
 *
 * 親クラスのDocumentationは{@link android.app.Application.ActivityLifecycleCallbacks}に記載
 *
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static boolean isRegistered = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This guard is repeated in every callback, because getLocalClassName would otherwise
        // throw on a null activity.
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Created: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Destroyed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Paused: " + activity.getLocalClassName());
        // The EventDispatcher call depends on TaskManager's result, so TaskManager is updated
        // first. Every pause reaches TaskManager even when nothing is dispatched.
        if (TaskManager.onActivityPaused(activity)) {
            EventDispatcher.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Resumed: " + activity.getLocalClassName());
        // Resume is gated the same way: TaskManager always sees it, and EventDispatcher is called
        // only on a true result.
        if (TaskManager.onActivityResumed(activity)) {
            EventDispatcher.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity SaveInstanceState: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Started: " + activity.getLocalClassName());
        // Start uses the same gating as pause and resume. EventDispatcher is notified only when
        // TaskManager reports true for this start.
        if (TaskManager.onActivityStarted(activity)) {
            EventDispatcher.onActivityCreated(activity);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            ErrorReporter.logError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Stopped: " + activity.getLocalClassName());
        if (TaskManager.onActivityStopped(activity)) {
            EventDispatcher.onActivityStarted(activity);
        }
    }
}
