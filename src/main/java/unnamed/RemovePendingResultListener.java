package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** Drops a pending result from its PendingResultTracker once the result completes. */
public final class RemovePendingResultListener implements PendingResult.StatusListener {
    public final PendingResultTracker owner;
    public final BasePendingResult<?> result;

    public RemovePendingResultListener(PendingResultTracker owner, BasePendingResult<?> result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onComplete(Status status) {
        PendingResultTracker.getPendingResults(owner).remove(result);
    }
}
