/*
 * Binder callback interface that receives one RemoteResult per call.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultCallback extends IInterface
{
	void onResult(RemoteResult remoteResult) throws RemoteException;
}
