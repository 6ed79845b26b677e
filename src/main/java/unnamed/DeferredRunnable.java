/*
 * Wraps a callback so that running it passes the callback to the owning TaskRunner's runTask, with
 * beginTask called before and endTask after.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final Runnable callback;
    public final TaskRunner owner;

    public DeferredRunnable(TaskScheduler scheduler, TaskRunner taskRunner, Runnable runnable) {
        this.owner = taskRunner;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        this.owner.beginTask();
        this.owner.runTask(this.callback);
        this.owner.endTask();
    }
}
