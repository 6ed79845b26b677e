/*
 * Parcelable holder for a binder, a ConnectionResult and two flags, written with SafeParcelWriter
 * as fields 1 to 5 and read back through SessionCreator. Equality compares the ConnectionResult
 * and the interface obtained from the binder, not the flags or the version code.
 */
package unnamed;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.ConnectionResult;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableSession extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableSession> CREATOR = new SessionCreator();
    public IBinder binder;
    public boolean connected;
    public boolean ready;
    public ConnectionResult accountKey;
    public final int versionCode;

    public ParcelableSession(int versionCode, IBinder iBinder, ConnectionResult status, boolean connected, boolean ready) {
        this.versionCode = versionCode;
        this.binder = iBinder;
        this.accountKey = status;
        this.connected = connected;
        this.ready = ready;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParcelableSession)) {
            return false;
        }
        ParcelableSession x = (ParcelableSession) o;
        // accountKey must be non-null here, since its equals is called directly; connected, ready
        // and versionCode play no part in equality.
        return this.accountKey.equals(x.accountKey) && getSession().equals(x.getSession());
    }

    /**
     * Wraps the binder as an AccountAccessor on every call; nothing is cached.
     */
    public AccountAccessor getSession() {
        return AccountAccessor.Stub.asInterface(this.binder);
    }

    public ConnectionResult getAccountKey() {
        return this.accountKey;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        // The returned header position is what finishObjectHeader needs to fill in the object's
        // length once all fields are written; field ids 1 to 5 must match what the creator reads.
        int header = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeInt(p, 1, this.versionCode);
        // Passing false means a null binder is left out rather than written as an explicit empty
        // field.
        SafeParcelWriter.writeIBinder(p, 2, this.binder, false);
        // The flags argument is handed on to the nested ConnectionResult's own writeToParcel.
        SafeParcelWriter.writeParcelable(p, 3, getAccountKey(), i, false);
        SafeParcelWriter.writeBoolean(p, 4, isConnected());
        SafeParcelWriter.writeBoolean(p, 5, isReady());
        SafeParcelWriter.finishObjectHeader(p, header);
    }
}
