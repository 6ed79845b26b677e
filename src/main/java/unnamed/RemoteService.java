/*
 * Binder interface with one call sending a request and callback handle, returning a result.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    SessionResult executeRequest(SessionRequest sessionRequest, CallbackHandle callbackHandle) throws RemoteException;
}
