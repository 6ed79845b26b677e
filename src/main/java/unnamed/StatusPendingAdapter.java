/*
 * Receives a Status over the Play services status-callback binder and completes the wrapped
 * pending result with it. Anything waiting on that result then receives the status.
 */
package unnamed;
import com.google.android.gms.common.api.internal.IStatusCallback;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * {@link StatusCallback} that hands the received {@link Status} to the wrapped pending result.
 */
public final class StatusPendingAdapter extends IStatusCallback.Stub {
    public final BasePendingResult<Status> pendingResult;

    public StatusPendingAdapter(BasePendingResult<Status> pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        pendingResult.setResult(status);
    }
}
