package unnamed;

/** Scheduler that creates DeferredRunnable tasks; no members are used. */
public interface TaskScheduler {
}
