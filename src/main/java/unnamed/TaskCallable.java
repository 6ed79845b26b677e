/*
 * Adapts an EntrySyncManager to SynchronizationGuard's CriticalSection: running the section calls
 * EntrySyncManager.updateEntries on that owner and returns its result. create only wraps the
 * constructor.
 */
package unnamed;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class TaskCallable implements SynchronizationGuard.CriticalSection {
  public final EntrySyncManager owner;

  public TaskCallable(EntrySyncManager owner) {
    this.owner = owner;
  }

  public static SynchronizationGuard.CriticalSection create(EntrySyncManager owner) {
    return new TaskCallable(owner);
  }

  @Override
  public Object execute() {
    return EntrySyncManager.updateEntries(owner);
  }
}
