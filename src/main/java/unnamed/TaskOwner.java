/*
 * Abstract owner; the static runScheduled helper just calls runScheduledTask on the owner it is
 * given.
 */
package unnamed;

/** Owner whose scheduled work WeakTask runs while the owner is reachable. */
public abstract class TaskOwner {
    public abstract void runScheduledTask();

    public static void runScheduled(TaskOwner owner) {
        owner.runScheduledTask();
    }
}
