/*
 * Builds a Runnable that, when run, calls EntrySyncManager.dispatchUpdate for the given manager.
 */
package unnamed;

/**
 * The Runnable that EntrySyncManager hands its executor: it dispatches the entry update.
 */
public final class EntryTasks {
    public static Runnable create(EntrySyncManager manager) {
        return () -> EntrySyncManager.dispatchUpdate(manager);
    }
}
