package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Passes connection events on to an ApiClient callback unchanged.
 */
public final class ConnectionForwarder implements BaseClient.ConnectionListener {
    public final ApiClient.ConnectionCallbacks listener;

    public ConnectionForwarder(ApiClient.ConnectionCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnected(@Nullable Bundle connectionHint) {
        this.listener.onConnected(connectionHint);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.listener.onConnectionSuspended(cause);
    }
}
