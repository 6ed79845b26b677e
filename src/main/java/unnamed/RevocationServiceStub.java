/*
 * Dispatches binder transactions for the revocation service descriptor: code 1 calls clearAccount,
 * code 2 calls revokeAccess, and any other code returns false as unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class RevocationServiceStub extends BinderStub implements RevocationService {

    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    @Override
    public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Neither call reads from data or writes a reply.
        switch (code) {
            case 1:
                clearAccount();
                break;
            case 2:
                revokeAccess();
                break;
            default:
                return false;
        }
        return true;
    }
}
