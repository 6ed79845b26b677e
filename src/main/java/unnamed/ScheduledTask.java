/*
 * Runnable that prepares the owner's target and then attaches the stored service handle to it;
 * prepare runs before attach on every run.
 */
package unnamed;

public final class ScheduledTask implements Runnable {
    public final ServiceHandle task;
    public final ConnectionHelper owner;

    public ScheduledTask(ConnectionHelper owner, ServiceHandle task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        ConnectionHelper.getTarget(owner).prepare();
        ConnectionHelper.getTarget(owner).attach(task);
    }
}
