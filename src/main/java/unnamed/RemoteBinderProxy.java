/*
 * Acts as the client-side proxy for a remote Binder interface. Callers build a request with
 * obtainRequestParcel, which writes the interface token, then pass it to one of the three transact
 * methods. Each of them recycles the request, so it must not be reused afterwards. The two-way
 * calls rethrow any exception the remote side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
  public final IBinder binder;
  public final String descriptor;

  public RemoteBinderProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  /**
   * The reply is returned unrecycled, so the caller owns it and must recycle it; on a
   * RuntimeException it is recycled before rethrowing.
   */
  public final Parcel transactAndRead(int method, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(method, request, reply, 0);
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      request.recycle();
    }
    return reply;
  }

  /**
   * Used when no result is needed: both parcels are recycled even if the call fails.
   */
  public final void transact(int method, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(method, request, reply, 0);
      reply.readException();
    } finally {
      request.recycle();
      reply.recycle();
    }
  }

  public final Parcel obtainRequestParcel() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  /**
   * A oneway call returns without waiting, so no reply parcel is obtained or checked.
   */
  public final void transactOneWay(int method, Parcel request) throws RemoteException {
    try {
      // sends the transaction with the given method code
      binder.transact(method, request, null, IBinder.FLAG_ONEWAY);
    } finally {
      request.recycle();
    }
  }
}
