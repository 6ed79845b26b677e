/*
 * Subclasses supply execute. schedule cancels any pending run, records the time and posts the
 * runnable on one static main-looper Handler. The runnable clears that time before it calls
 * execute.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A task run once after a delay on the main looper; scheduling again replaces the pending run. */
public abstract class DelayedTask {
    private static Handler handler;
    private final AppDependencies dependencies;
    private final Runnable runnable = () -> {
        this.scheduledAt = 0;
        execute();
    };
    private volatile long scheduledAt;

    public DelayedTask(AppDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public abstract void execute();

    public final void schedule(long delayMillis) {
        cancel();
        // A negative delay only cancels: schedule(-1) leaves nothing pending and isScheduled
        // returns false.
        if (delayMillis >= 0) {
            scheduledAt = System.currentTimeMillis();
            getHandler().postDelayed(runnable, delayMillis);
        }
    }

    public final boolean isScheduled() {
        // True from schedule until the run starts or cancel is called; zero means nothing is
        // pending.
        return scheduledAt != 0;
    }

    public final void cancel() {
        scheduledAt = 0;
        getHandler().removeCallbacks(runnable);
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
