/*
 * Binder interface for receiving a measurement event with its origin, name, parameters and
 * timestamp, plus a version query. Both calls may throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** IEventHandlerProxy: receives measurement events across a binder. */
public interface EventHandler extends IInterface {
    void onEvent(String origin, String name, Bundle params, long timestamp) throws RemoteException;

    int getVersion() throws RemoteException;
}
