/*
 * Base for a binder client proxy. newRequestParcel obtains a parcel already headed with the
 * interface descriptor token, the caller writes arguments into it, and transact sends it over the
 * wrapped binder. A parcel must not be reused after transact, because the finally block recycles
 * it even when the send throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
  public final IBinder binder;
  public final String interfaceDescriptor;

  public RemoteServiceProxy(IBinder binder, String interfaceDescriptor) {
    this.binder = binder;
    this.interfaceDescriptor = interfaceDescriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  // sends the given transaction code, one-way; the parcel is recycled afterwards
  public final void transact(int code, Parcel dataParcel) throws RemoteException {
    try {
      // No reply parcel is passed because a FLAG_ONEWAY call returns without waiting for the
      // remote side.
      binder.transact(code, dataParcel, null, IBinder.FLAG_ONEWAY);
    } finally {
      dataParcel.recycle();
    }
  }

  public final Parcel newRequestParcel() {
    Parcel requestParcel = Parcel.obtain();
    requestParcel.writeInterfaceToken(interfaceDescriptor);
    return requestParcel;
  }
}
