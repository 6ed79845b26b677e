/*
 * Binder interface for a remote service. start and stop bracket its work, and execute sends a
 * SessionRequest with a SessionCallback and returns a SessionRequest. Each call can fail with
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService2 extends IInterface {

    /**
     * Execute a {@link SessionRequest}
     *
     * @param sessionRequest the request to send over
     * @param callback       callback attached to the request
     * @throws RemoteException if an error occurs in the remote process
     */
    SessionRequest execute(SessionRequest sessionRequest, SessionCallback callback) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;
}
