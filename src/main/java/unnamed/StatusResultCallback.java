package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusResultCallback implements ApiResultCallback {
    public final StatusRequest listener;
    public final ManagedApiClient client;
    public final StatusResultHolder resultHolder;
    public final boolean disconnectAfter;

    public StatusResultCallback(ManagedApiClient client, StatusResultHolder resultHolder, boolean disconnectAfter, StatusRequest listener) {
        this.client = client;
        this.resultHolder = resultHolder;
        this.disconnectAfter = disconnectAfter;
        this.listener = listener;
    }

    @Override
    public final void onResult(@NonNull ApiResult result) {
        Status status = (Status) result;
        // Shared storage is cleared on every result, whether the status is success or failure.
        SharedStorage.getInstance(ManagedApiClient.getContext(client)).clear();
        // Reconnects only when the status check passes and the client is still connected.
        if (status.r() && client.isConnected()) {
            client.reconnect();
        }

        ((BasePendingResult) resultHolder).a((ApiResult) status);
        if (disconnectAfter) {
            listener.disconnect();
        }

    }
}
