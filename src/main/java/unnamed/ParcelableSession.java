package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableSession extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableSession> CREATOR = new SessionCreator();
    public IBinder binder;
    public boolean connected;
    public boolean ready;
    public ResultStatus accountKey;
    public final int versionCode;

    public ParcelableSession(int versionCode, IBinder iBinder, ResultStatus status, boolean connected, boolean ready) {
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
        return this.accountKey.equals(x.accountKey) && getSession().equals(x.getSession());
    }

    public RemoteSession getSession() {
        return RemoteSession.Stub.asInterface(this.binder);
    }

    public ResultStatus getAccountKey() {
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
        int header = ParcelWriter.beginHeader(p);
        ParcelWriter.writeInt(p, 1, this.versionCode);
        ParcelWriter.writeBinder(p, 2, this.binder, false);
        ParcelWriter.writeParcelable(p, 3, getAccountKey(), i, false);
        ParcelWriter.writeBoolean(p, 4, isConnected());
        ParcelWriter.writeBoolean(p, 5, isReady());
        ParcelWriter.finishHeader(p, header);
    }
}
