package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionRequest extends fn {
    public static final Parcelable.Creator<ConnectionRequest> CREATOR = new ConnectionRequestCreator();
    public final int versionCode;
    public final RequestPayload request;

    public ConnectionRequest(int versionCode, RequestPayload request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    public ConnectionRequest(RequestPayload request) {
        // Version code defaults to 1.
        this(1, request);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written by id inside a length header that finishHeader completes, matching
        // the id-keyed reading on the other side.
        int header = gn.beginHeader(parcel);
        gn.writeInt(parcel, 1, this.versionCode);
        gn.writeParcelable(parcel, 2, this.request, flags, false);
        gn.finishHeader(parcel, header);
    }
}
