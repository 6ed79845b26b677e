/*
 * Keeps at most one live stop. pendingStop holds the latest scheduled Runnable, and a stop does
 * its work only if it is still that Runnable when its delay ends. Scheduling again replaces it and
 * cancelStop clears it, so an older timer that fires later does nothing.
 */
package io.repro.android;

import android.content.Context;

/**
 * The delayed stop after the app went to the background: three minutes after the last activity
 * stopped (unless an activity resumes first) the SDK finishes its pending uploads. It runs on the
 * SDK thread, so no Android Service needs to be declared.
 */
public final class ReproService {
    private static final Object lock = new Object();
    private static Runnable pendingStop;

    private ReproService() {}

    public static void scheduleStop(Context context, long delayMillis) {
        final Runnable stop = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (pendingStop != this) {
                        return;
                    }
                    pendingStop = null;
                }
                // The upload runs outside the lock, so scheduleStop and cancelStop are not blocked
                // while it works.
                Logger.logVerbose("ReproService: stop after the app stayed in the background.");
                FileUploader.startUploading();
            }
        };
        synchronized (lock) {
            // Set before scheduling, so even with a zero delay the task cannot run first, find an
            // older value and return without stopping.
            pendingStop = stop;
        }
        TaskExecutor.getInstance().schedule(stop, delayMillis);
    }

    public static void cancelStop(Context context) {
        synchronized (lock) {
            pendingStop = null;
        }
    }
}
