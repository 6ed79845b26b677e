/*
 * Callbacks for one client side: connected with a hint bundle, failed with a ConnectionResult,
 * suspended with a cause and a clientInitiated flag.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;

/** Connection events of one side (local or remote) of a CombinedApiClient. */
public interface ClientConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionFailed(ConnectionResult result);

    void onConnectionSuspended2(int cause, boolean clientInitiated);
}
