/*
 * Client-side binder stub for the event handler interface. Each call packs its arguments into a
 * request parcel from the base proxy and sends a numbered transaction. Events go one-way with no
 * reply, while the version query waits for a reply and reads an int from it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends BinderProxy implements EventHandler
{
    public EventHandlerProxy(IBinder binder)
    {
        super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void onEvent(String eventName, String eventParams, Bundle eventBundle, long eventTime) throws RemoteException
    {
        final Parcel parcel = newRequestParcel();
        parcel.writeString(eventName);
        parcel.writeString(eventParams);
        // The bundle goes through ParcelWriter, between the two strings and the timestamp. The
        // receiving side must read the fields in this same order.
        ParcelWriter.write(parcel, eventBundle);
        parcel.writeLong(eventTime);
        transactOneWay(1, parcel);
    }

    @Override
    public final int getVersion() throws RemoteException
    {
        Parcel data = newRequestParcel();
        Parcel reply = transactForReply(2, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}
