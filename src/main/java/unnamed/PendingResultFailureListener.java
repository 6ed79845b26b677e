/*
 * Connection-failure listener that completes a pending result with status code 8 whenever the
 * client's connection fails.
 */
package unnamed;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    public final BasePendingResult pendingResult;

    public PendingResultFailureListener(GoogleApiClient host, BasePendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The incoming ConnectionResult is not inspected, so every failure yields the same status.
        this.pendingResult.setResult(new Status(8));
    }
}
