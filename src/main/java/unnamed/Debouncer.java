/*
 * Wraps a main-looper Handler as a singleton scheduler. schedule posts an action with a delay and
 * returns a Disposable that removes it. debounce keeps one pending handle per action class in a
 * map and cancels the earlier handle on each new call. Actions always run on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs actions on the main thread after a delay. Screens reach the one instance as
 * Debouncer.INSTANCE or Debouncer.Companion.
 */
public final class Debouncer {
    public static final Debouncer INSTANCE = new Debouncer();
    public static final Debouncer Companion = INSTANCE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, Disposable> pending = new HashMap<>();

    private Debouncer() {
    }

    /** Runs the action once after delayMillis, unless the returned handle is disposed first. */
    public Disposable schedule(long delayMillis, Function0<Unit> action) {
        // One Runnable instance is kept so that removeCallbacks can find exactly the posted task.
        final Runnable task = action::invoke;
        handler.postDelayed(task, delayMillis);
        return Disposables.fromRunnable(() -> handler.removeCallbacks(task));
    }

    /**
     * Like {@link #schedule}, but a call with the same kind of action (same class) still pending
     * is cancelled, so a burst of calls runs the action once, delayMillis after the last one.
     */
    public Disposable debounce(long delayMillis, Function0<Unit> action) {
        // The key is the action's runtime class, so two different actions of the same class cancel
        // each other.
        final Class<?> key = action.getClass();
        Disposable previous = pending.remove(key);
        if (previous != null) {
            previous.dispose();
        }
        final Disposable[] holder = new Disposable[1];
        holder[0] = schedule(delayMillis, () -> {
            // A later debounce may already have replaced this entry; only the current handle
            // removes itself, so a newer pending call is not lost from the map.
            if (pending.get(key) == holder[0]) {
                pending.remove(key);
            }
            return action.invoke();
        });
        pending.put(key, holder[0]);
        return holder[0];
    }
}
