/*
 * Holds an executor, an EventStore, a WorkScheduler and a SynchronizationGuard, and schedules work
 * for the store's active transport contexts. runAsync hands an EntryTasks task to the executor,
 * and dispatchUpdate runs a TaskCallable for this manager inside the guard's critical section.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public class EntrySyncManager {

    public final Executor executor;
    public final EventStore repository;
    public final WorkScheduler entryUpdater;
    public final SynchronizationGuard dispatcher;

    public EntrySyncManager(Executor executor, EventStore repository, WorkScheduler entryUpdater, SynchronizationGuard dispatcher) {
        this.executor = executor;
        this.repository = repository;
        this.entryUpdater = entryUpdater;
        this.dispatcher = dispatcher;
    }

    // Passes every stored entry to the updater; run through the dispatcher.
    public static Object updateEntries(EntrySyncManager manager) {
        // Each active context is scheduled with 1 as the second argument. An empty store schedules
        // nothing, and the method returns null in every case.
        for (TransportContext syncEntry : manager.repository.loadActiveContexts()) {
            manager.entryUpdater.schedule(syncEntry, 1);
        }
        return null;
    }

    public static void dispatchUpdate(EntrySyncManager manager) {
        manager.dispatcher.runCriticalSection(TaskCallable.create(manager));
    }


    public void runAsync() {
        executor.execute(EntryTasks.create(this));
    }


}
