/*
 * Receives connection events and records them on a CombinedApiClient. Each handler holds the
 * client's lock around its update, so the stored hint, result and suspension flag change together
 * with the state re-evaluation that follows.
 */
package unnamed;
import com.google.android.gms.common.ConnectionResult;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ClientConnectionCallbacks implements ClientConnectionListener {

    public final CombinedApiClient client;

    public ClientConnectionCallbacks(CombinedApiClient client) {
        this.client = client;
    }

    public ClientConnectionCallbacks(CombinedApiClient client, ConstructorMarker marker) {
        this(client);
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        CombinedApiClient.getLock(client).lock();
        try {
            // Both the hint and the success result are set before updateState runs, so the
            // re-evaluation sees the complete connection outcome.
            CombinedApiClient.setConnectionHint(client, bundle);
            CombinedApiClient.setConnectionResult(client, ConnectionResult.RESULT_SUCCESS);
            CombinedApiClient.updateState(client);
        } finally {
            CombinedApiClient.getLock(client).unlock();
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        CombinedApiClient.getLock(client).lock();
        try {
            CombinedApiClient.setConnectionResult(client, connectionResult);
            CombinedApiClient.updateState(client);
        } finally {
            CombinedApiClient.getLock(client).unlock();
        }
    }

    @Override
    public final void onConnectionSuspended2(int i, boolean b) {
        CombinedApiClient.getLock(client).lock();
        try {
            // If the remote side is not already marked suspended and its last result succeeded,
            // the suspension is recorded and reported straight to the client's callbacks;
            // otherwise the flag is cleared and handleSuspension gets the cause and the flag.
            if (!CombinedApiClient.isRemoteSuspended(client) && CombinedApiClient.getRemoteResult(client) != null && CombinedApiClient.getRemoteResult(client).isSuccess()) {
                CombinedApiClient.setSuspended(client, true);
                CombinedApiClient.getCallbacks(client).onConnectionSuspended(i);
                return;
            }

            CombinedApiClient.setSuspended(client, false);
            CombinedApiClient.handleSuspension(client, i, b);
        } finally {
            CombinedApiClient.getLock(client).unlock();
        }
    }

}
