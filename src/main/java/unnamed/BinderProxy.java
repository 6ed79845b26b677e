/*
 * Client side of a Binder interface: it builds request parcels stamped with the interface
 * descriptor, sends them through the wrapped IBinder and checks each reply for a remote exception.
 * Callers get a parcel from newRequestParcel, fill it, then pass it to one of the transact
 * methods, which always recycle it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /**
     * The reply is returned unrecycled, so the caller must recycle it; on a RuntimeException,
     * including one rethrown by readException, the reply is recycled before the exception
     * propagates.
     */
    public final Parcel transactForReply(int id, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(id, request, reply, 0);
            reply.readException();
        } catch (RuntimeException rte) {
            reply.recycle();
            throw rte;
        } finally {
            request.recycle();
        }
        return reply;
    }

    /**
     * Both parcels are recycled here, so nothing is returned, but a remote exception is still
     * raised through readException.
     */
    public final void transactOneWay(int id, Parcel request) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            binder.transact(id, request, data, 0);
            data.readException();
        } finally {
            request.recycle();
            data.recycle();
        }
    }

    public final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }
}
