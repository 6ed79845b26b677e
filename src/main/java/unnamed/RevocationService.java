package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface of the sign-in revocation service (IRevocationService). */
public interface RevocationService extends IInterface {
    void clearAccount() throws RemoteException;

    void revokeAccess() throws RemoteException;
}
