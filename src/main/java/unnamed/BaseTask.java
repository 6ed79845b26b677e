/*
 * Each task keeps the TaskListener it was created for. A subclass supplies the work in
 * onConnected.
 */
package unnamed;

/** A piece of GoogleApiClient connecting work bound to the state (TaskListener) that queued it. */
public abstract class BaseTask {
    public final TaskListener listener;

    protected BaseTask(TaskListener listener) {
        this.listener = listener;
    }

    /** The work, run once the client is connected to Play services. */
    public abstract void onConnected();
}
