/*
 * Base class for a local Binder service object. It registers itself under the given descriptor, so
 * a same-process queryLocalInterface call returns this object. onTransact lets Binder handle
 * system codes and checks the interface token on app codes. Anything not handled goes to
 * dispatchTransact, which subclasses override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean processed = false;
        // system transactions go to Binder, app transactions must carry this interface's token
        if (code > Binder.LAST_CALL_TRANSACTION) {
            processed = super.onTransact(code, data, reply, flags);
        } else {
            // A token that does not match makes enforceInterface throw SecurityException, so
            // dispatchTransact never sees such a call.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return processed || dispatchTransact(code, data, reply, flags);
    }

    /**
     * Subclasses return true for codes they recognise and fill reply. The base returns false, so
     * onTransact reports the call as unhandled.
     */
    public boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
