package unnamed;

import androidx.annotation.NonNull;

/**
 * An {@link OnCompleteListener} that removes its pending entry from the tracker once complete.
 */
public final class RemovePendingListener implements OnCompleteListener {
    public final PendingResultTracker owner;
    public final PendingCompletion pending;
    public RemovePendingListener(PendingResultTracker owner, PendingCompletion pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final void onComplete(@NonNull TaskResult task) {
        // Removes the entry whether the task succeeded or failed.
        PendingResultTracker.getPendingTasks(owner).remove(pending);
    }
}
