/*
 * Binder interface of a remote service offering log-level control, message sending and connection
 * setup; each call can fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceApi extends IInterface {

    void setLogLevel(int level) throws RemoteException;

    void sendMessage(AccountAccessor message, int id, boolean containsInstallAttribution) throws RemoteException;

    void connect(ConnectionRequest request, RemoteListener listener) throws RemoteException;

}
