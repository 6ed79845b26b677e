/*
 * Handles a Status result by clearing the sign-in Storage for the client's context and
 * reconnecting the client on success. It then hands the status to resultHolder and, if requested,
 * disconnects a second client.
 */
package unnamed;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusResultCallback implements ResultCallback {
    public final GoogleApiClient listener;
    public final GoogleApiClient client;
    public final StatusPendingResult resultHolder;
    public final boolean disconnectAfter;

    public StatusResultCallback(GoogleApiClient client, StatusPendingResult resultHolder, boolean disconnectAfter, GoogleApiClient listener) {
        this.client = client;
        this.resultHolder = resultHolder;
        this.disconnectAfter = disconnectAfter;
        this.listener = listener;
    }

    @Override
    public final void onResult(@NonNull Result result) {
        // The result is assumed to be a Status; any other Result type throws ClassCastException
        // here.
        Status status = (Status) result;
        // Storage is cleared first, whatever the status.
        Storage.getInstance(client.getContext()).clear();
        if (status.isSuccess() && client.isConnected()) {
            client.reconnect();
        }

        resultHolder.setResult(status);
        if (disconnectAfter) {
            // listener can be a different client from client.
            listener.disconnect();
        }

    }
}
