package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * {@link StatusCallback} that hands the received {@link Status} to the wrapped pending result.
 */
public final class StatusPendingAdapter extends StatusCallback {
    /**
     * Casting it to BasePendingResult in onStatusResult requires this to be a BasePendingResult
     * subclass.
     */
    public final StatusResultReceiver pendingResult;

    public StatusPendingAdapter(StatusResultReceiver pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onStatusResult(Status status) throws RemoteException {
        ((BasePendingResult) pendingResult).a((ApiResult) status);
    }
}
