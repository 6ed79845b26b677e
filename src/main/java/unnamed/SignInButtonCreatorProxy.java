/*
 * Client-side binder proxy for a remote sign-in button creator, sending an object wrapper and the
 * button options in one transaction and returning the wrapper read back from the reply.
 */
package unnamed;
import com.google.android.gms.dynamic.IObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInButtonCreatorProxy extends RemoteBinderProxy implements SignInButtonCreator {
    public SignInButtonCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    @Override
    public final IObjectWrapper newSignInButton(IObjectWrapper wrapper, ButtonOptions buttonOptions) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        // Arguments must be written in the order the remote side reads them.
        ParcelWriter.write(requestParcel, wrapper);
        ParcelWriter.write(requestParcel, buttonOptions);
        Parcel transactAndRead = transactAndRead(2, requestParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        // The reply parcel is recycled only after the binder has been read from it.
        transactAndRead.recycle();
        return asInterface;
    }
}
