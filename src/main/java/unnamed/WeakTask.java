package unnamed;

import java.lang.ref.WeakReference;

/**
 * A command that holds its owner weakly and runs it while the owner still exists.
 */
public final class WeakTask extends Command {

    /**
     * Owner reference.
     */
    public WeakReference<TaskOwner> task;

    /**
     * Class constructor.
     *
     * @param logger The owner to run.
     */
    public WeakTask(TaskOwner logger) {
        // Held weakly, so a pending command does not keep its owner alive.
        this.task = new WeakReference<>(logger);
    }

    /**
     * Runs the owner if it is still reachable.
     */
    @Override
    public final void execute() {
        TaskOwner logger = this.task.get();
        // The owner was collected, so there is nothing to run and the command does nothing.
        if (logger == null) {
            return;
        }
        TaskOwner.runScheduled(logger);
    }
}
