/*
 * Runs calls against a MeasurementDynamiteApi one at a time on a single background thread. Each
 * call is an AdManagerCallback, which records wall-clock and elapsed time when it is created, not
 * when it runs. post queues the callback, and run either calls execute or falls back to onFailure.
 * ActivityCallbacks turns activity lifecycle events into such callbacks. On save-instance-state it
 * blocks the calling thread until the posted callback fills a receiver or the await limit runs
 * out.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the measurement dynamite service: calls are queued as AdManagerCallback runnables on one
 * worker thread; a call that fails is logged and its onFailure() runs.
 */
public class AdManager {
    private final MeasurementDynamiteApi service;
    /**
     * A single thread runs posted callbacks in the order they were posted and never runs two at
     * once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AdManager(MeasurementDynamiteApi service) {
        this.service = service;
    }

    public static MeasurementDynamiteApi getService(AdManager manager) {
        return manager.service;
    }

    public final void post(AdManagerCallback callback) {
        executor.execute(callback);
    }

    /** A call on the service, stamped with the time it was made. */
    public abstract class AdManagerCallback implements Runnable {
        public final long timestamp;
        public final long elapsedRealtime;

        /**
         * Both clocks are read at construction on the posting thread, so they record when the call
         * was requested even if the queue delays it.
         */
        public AdManagerCallback() {
            this.timestamp = System.currentTimeMillis();
            this.elapsedRealtime = SystemClock.elapsedRealtime();
        }

        public abstract void execute() throws android.os.RemoteException;

        /** Runs after execute() failed. */
        public void onFailure() {
        }

        @Override
        public final void run() {
            // A missing service counts as a failure without any log entry, and execute is never
            // called.
            if (service == null) {
                onFailure();
                return;
            }
            try {
                execute();
            } catch (Exception e) {
                Log.w("FA", "Error with data collection", e);
                onFailure();
            }
        }
    }

    /** Forwards the activity lifecycle to the service. */
    public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        public final AdManager adManager = AdManager.this;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            post(new ActivityStartedCallback(this, activity));
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            post(new PauseCallback(this, activity));
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            StateResultReceiver receiver = new StateResultReceiver();
            post(new SaveStateCallback(this, activity, receiver));
            // Waits for the posted SaveStateCallback to fill the receiver, with 50L as the await
            // limit. A null result leaves outState unchanged.
            Bundle saved = receiver.await(50L);
            if (saved != null) {
                outState.putAll(saved);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
