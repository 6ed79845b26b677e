/*
 * Three hooks: beginTask, runTask with the work, then endTask.
 */
package unnamed;

/** Runs a task between a begin and an end call (used by DeferredRunnable). */
public interface TaskRunner {
    void beginTask();

    void runTask(Runnable task);

    void endTask();
}
