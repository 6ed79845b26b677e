package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Turns a connection failure into a failed pending result with status code 8.
 */
public final class PendingResultFailureListener implements StatusRequest.OnConnectionFailedListener {

    public final PendingOperation pendingResult;

    public PendingResultFailureListener(ConnectionFailureHost host, PendingOperation pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionOutcome connectionResult) {
        ((BasePendingResult) this.pendingResult).a((ApiResult) new Status(8));
    }
}
