/*
 * Routes activity lifecycle callbacks and tracked events according to the session state returned
 * by DateFormatter.getState(). Work is wrapped in MediatorTask subclasses and run on the executor
 * created by ReproUtils.createSingleThreadExecutor. For stop events in the ACTIVATING or STOPPING
 * states, and for start events in ACTIVATING, tasks are parked in pendingTasks under pendingLock
 * until runPendingTasks hands them to that executor in arrival order. onActivityStarted defers its
 * work by one second on a fresh Timer thread. initialize only proceeds when the state is inactive
 * and a token is set, ending in DateFormatter.activate(). dispatch forwards events to
 * InAppMessageManager only while the state is ACTIVE and an activity can be found.
 */
package io.repro.android;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import io.repro.android.message.InAppMessageManager;
import io.repro.android.message.event.Event;
import io.repro.android.message.markup.MarkupStore;

public final class EventDispatcher {
    /**
     * Every access to pendingTasks in this class holds this lock, but only for the single add or
     * the copy-and-clear, never while a task runs.
     */
    public final static Object pendingLock = new Object();
    public final static ExecutorService executor = ReproUtils.createSingleThreadExecutor("io.repro.android.Mediator");
    /**
     * FIFO queue of deferred tasks: the order of addLast calls is the order runPendingTasks later
     * submits them.
     */
    public final static LinkedList<MediatorTask> pendingTasks = new LinkedList<>();

    public static abstract class MediatorTask {
        /**
         * A private constructor can only be reached from code inside EventDispatcher, so every
         * MediatorTask subclass has to be nested here.
         */
        private MediatorTask() {}

        /**
         * Wraps the task so that execute() runs on the given executor's thread instead of the
         * caller's thread.
         */
        public static void submit(final MediatorTask task, ExecutorService executorService) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
        }
        public abstract void execute();
    }

    /**
     * With true, session initialization is queued on the executor and the caller returns at once.
     * With false, initialize() runs on the calling thread, including the advertising id request
     * and the token check.
     */
    public static void initializeAsync(boolean initializeSessionImmediately) {
        if (initializeSessionImmediately) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    initializeSession();
                }
            });
        } else {
            initialize();
        }
    }

    public static void initializeSession() {
        initialize();
    }

    public static void onActivityCreated(Activity activity) {}

    public final static class SessionStartEvent extends MediatorTask {

        private SessionStartEvent() {
            super();
        }

        @Override
        public void execute() {
            // Runs on the executor after an activity start is seen while the state was ACTIVE, or
            // later when a queued start event is drained.
            DateFormatter.stopAsync();
        }
    }

    /**
     * Handles the activity after a delay of one second.
     */
    public static void onActivityStarted(final Activity activity) {
        // An InternalError thrown while creating the timer or scheduling is swallowed, so that
        // activity start then has no delayed handling at all.
        try {
            // Each call creates its own Timer, so every activity start gets a separate timer
            // thread, and the body runs there one second (1000 ms) later, not on the caller's
            // thread.
            createTimer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // While TaskManager reports an active task, the callback does nothing: no
                    // markup clear, no scheduled stop, no start event.
                    if (TaskManager.hasActiveTask()) {
                        return;
                    }

                    MarkupStore.getInstance().clear();

                    // 180000 ms is three minutes before ReproService's scheduled stop.
                    ReproService.scheduleStop(activity.getApplicationContext(), 180000L);

                    // INACTIVE and STOPPING ignore the start, ACTIVATING queues a
                    // SessionStartEvent for runPendingTasks, and ACTIVE submits one straight to
                    // the executor.
                    switch (DateFormatter.getState()) {
                        case INACTIVE:
                            break;
                        case ACTIVATING:
                            SessionStartEvent sessionStartEvent = new SessionStartEvent();
                            synchronized (getPendingLock()) {
                                getPendingTasks().addLast(sessionStartEvent);
                            }
                            break;
                        case ACTIVE:
                            SessionStartEvent startEvent = new SessionStartEvent();
                            SessionStartEvent.submit(startEvent, getExecutor());
                            break;
                        case STOPPING:
                            break;
                    }
                }
            }, 1000);
        } catch (InternalError e) {
            // ignored
        }
    }

    public final static class ActivityStoppedEvent extends MediatorTask {
        public final Activity activity;

        public ActivityStoppedEvent(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void execute() {
            // The state is read when the task executes on the executor, not when it was submitted,
            // so a queued stop event sees the state at drain time.
            if (DateFormatter.isInactive()) {
                if (PrivacyConsent.isOptedIn()) {
                    // A new session is started only from the inactive state and only for an
                    // opted-in user; initializeSession then re-checks the inactive state itself.
                    EventDispatcher.initializeSession();
                } else {
                    Logger.logVerbose("Didn't restart session: end user opted out.");
                }
            }
        }
    }

    public static void onActivityStopped(Activity activity) {

        // Done before the state check, so it happens in every state.
        ReproService.cancelStop(activity.getApplicationContext());

        ActivityStoppedEvent stoppedEvent = new ActivityStoppedEvent(activity);

        // INACTIVE and ACTIVE submit the stop event immediately; ACTIVATING and STOPPING queue it
        // until runPendingTasks runs.
        switch (DateFormatter.getState()) {
            case INACTIVE:
            case ACTIVE:
                ActivityStoppedEvent.submit(stoppedEvent, getExecutor());
                break;
            case ACTIVATING:
                synchronized (getPendingLock()) {
                    getPendingTasks().addLast(stoppedEvent);
                }
                break;
            case STOPPING:
                synchronized (getPendingLock()) {
                    getPendingTasks().addLast(stoppedEvent);
                }
                break;
        }
    }

    public static void onActivityResumed(Activity activity) {}

    /**
     * The queue is copied and cleared under the lock, and submission happens outside it. Tasks
     * added during submission therefore wait for the next drain, and adders are not blocked.
     * Submission order equals enqueue order.
     */
    public static void runPendingTasks() {
        LinkedList<MediatorTask> tasks;
        synchronized (getPendingLock()) {
            tasks = new LinkedList<>(getPendingTasks());
            getPendingTasks().clear();
        }

        for (MediatorTask task : tasks) {
            MediatorTask.submit(task, getExecutor());
        }
    }

    public static LinkedList<MediatorTask> getPendingTasks() {
        return pendingTasks;
    }

    public static Object getPendingLock() {
        return pendingLock;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /** Every tracked event is offered to the in-app message triggers. */
    public static void dispatch(Event event) {
        showInAppMessage(event);
    }

    public static void showInAppMessage(Event event) {
        showInAppMessageInActivity(event, null);
    }

    /**
     * Shows nothing unless the state is exactly ACTIVE. A null activity falls back to
     * TaskManager.getResumedActivity(), and if that is also null the message is skipped with a
     * verbose log.
     */
    public static void showInAppMessageInActivity(Event event, Activity activity) {
        if (DateFormatter.getState() != DateFormatter.SessionState.ACTIVE) {
            Logger.logVerbose("didn't show in-app message because the Session is not active");
            return;
        }

        if (activity == null) {
            activity = TaskManager.getResumedActivity();
        }

        if (activity == null) {
            Logger.logVerbose("didn't show in-app message because the parent Activity was not found");
            return;
        }

        InAppMessageManager.getInstance().show(activity, event);
    }

    /**
     * Returns immediately unless the state is inactive, so calls made after activation has begun
     * do nothing.
     */
    public static void initialize() {

        if (!DateFormatter.isInactive()) {
            return;
        }

        // Started before the token check, so the advertising id request is made even when
        // initialization stops for an empty token.
        AdvertisingIdUtil.fetchAdvertisingId(ReproUtils.getApplication(), new AdvertisingIdUtil.AdvertisingIdCallback() {
            @Override
            public void onResult(String pushRegistrationId) {
                Logger.logVerbose("AAID: " + pushRegistrationId);
                ConfigManager.setPushRegistrationId(pushRegistrationId);
            }
        });

        // An empty token returns before moveToForeground and activate, so a later call can still
        // initialize once a token is set.
        if (ConfigManager.getToken().isEmpty()) {
            // When working on the cross platform, Unity/Cordova/Cocos2d-x,
            // ActivityTracker is started and call Session.activate() before setting token
            Logger.logVerbose("When working on the cross platform, Unity/Cordova/Cocos2d-x, ActivityTracker is started and call Session.activate() before setting token");
            return;
        }

        // Foreground tracking is switched on before the session is activated.
        EventTracker.moveToForeground();
        DateFormatter.activate();
    }

    /**
     * Returns a new Timer, and so a new named thread, on every call.
     */
    public static Timer createTimer() {
        return new Timer("io.repro.android.Mediator#createActivityStoppedTimer");
    }
}
