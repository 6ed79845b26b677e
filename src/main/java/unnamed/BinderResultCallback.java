/*
 * Binder stub that decodes incoming sign-in result transactions and passes each result to
 * onResult.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/** Binder-side base of the sign-in callbacks (ISignInCallbacks stub). */
public abstract class BinderResultCallback extends BinderStub implements RemoteListener {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";
    /** Transaction code of onResult. */
    public static final int TRANSACTION_ON_RESULT = 8;

    protected BinderResultCallback() {
        super(DESCRIPTOR);
    }

    @Override
    public boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, which reports the transaction as not handled here.
        if (code != TRANSACTION_ON_RESULT) {
            return false;
        }
        // A leading int of 0 marks a null result. Otherwise the parcelable follows and is read
        // through ResultParcel.CREATOR.
        onResult(data.readInt() == 0 ? null : ResultParcel.CREATOR.createFromParcel(data));
        reply.writeNoException();
        return true;
    }
}
