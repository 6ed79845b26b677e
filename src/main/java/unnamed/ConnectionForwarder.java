/*
 * Adapter that lets a GoogleApiClient.ConnectionCallbacks be used where BaseGmsClient expects
 * BaseConnectionCallbacks. It passes each connect and suspend event straight to the wrapped
 * listener, with the connection hint or cause unchanged.
 */
package unnamed;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.BaseGmsClient;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ConnectionForwarder implements BaseGmsClient.BaseConnectionCallbacks {
    public final GoogleApiClient.ConnectionCallbacks listener;

    public ConnectionForwarder(GoogleApiClient.ConnectionCallbacks listener) {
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
