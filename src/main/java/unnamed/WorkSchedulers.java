/*
 * Static access to RxJava's shared schedulers: computation for timers and CPU-bound streams, io
 * for blocking work.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Background schedulers (RxJava 2) for timers and event streams. */
public final class WorkSchedulers {
    private WorkSchedulers() {}

    public static Scheduler background() { return Schedulers.computation(); }

    public static Scheduler io() { return Schedulers.io(); }
}
