package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder callback of the sign-in service (ISignInCallbacks): receives the sign-in response. */
public interface RemoteListener extends IInterface {
    void onResult(ResultParcel resultParcel) throws RemoteException;
}
