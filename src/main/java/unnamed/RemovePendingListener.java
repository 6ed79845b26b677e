/*
 * OnCompleteListener tied to one TaskCompletionSource. Any completion, whether success, failure or
 * cancellation, removes that source from the tracker's pending collection.
 */
package unnamed;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.annotation.NonNull;

/**
 * An {@link OnCompleteListener} that removes its pending entry from the tracker once complete.
 */
public final class RemovePendingListener implements OnCompleteListener {
    public final PendingResultTracker owner;
    public final TaskCompletionSource pending;
    public RemovePendingListener(PendingResultTracker owner, TaskCompletionSource pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // The completed task is not inspected; only the stored source is removed.
        PendingResultTracker.getPendingTasks(owner).remove(pending);
    }
}
