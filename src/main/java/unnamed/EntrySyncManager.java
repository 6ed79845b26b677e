package unnamed;

import java.util.concurrent.Executor;

public class EntrySyncManager {

    public final Executor executor;
    public final EntryRepository repository;
    public final EntryUpdater entryUpdater;
    public final UpdateDispatcher dispatcher;

    public EntrySyncManager(Executor executor, EntryRepository repository, EntryUpdater entryUpdater, UpdateDispatcher dispatcher) {
        this.executor = executor;
        this.repository = repository;
        this.entryUpdater = entryUpdater;
        this.dispatcher = dispatcher;
    }

    // Passes every stored entry to the updater; run through the dispatcher.
    public static Object updateEntries(EntrySyncManager manager) {
        for (SyncEntry syncEntry : manager.repository.getEntries()) {
            // Every entry is passed with the same second argument, 1.
            manager.entryUpdater.update(syncEntry, 1);
        }
        return null;
    }

    public static void dispatchUpdate(EntrySyncManager manager) {
        // The work runs on whatever thread the dispatcher picks, not on the caller's thread.
        manager.dispatcher.dispatch(DispatchTasks.create(manager));
    }


    public void runAsync() {
        // Hands the task to the executor and returns without waiting for it.
        executor.execute(EntryTasks.create(this));
    }


}
