/*
 * Holds a version code and a RequestPayload and writes them into a Parcel in SafeParcelable form,
 * while CREATOR handles reading them back.
 */
package unnamed;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionRequest> CREATOR = new ConnectionRequestCreator();
    public final int versionCode;
    public final RequestPayload request;

    public ConnectionRequest(int versionCode, RequestPayload request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    public ConnectionRequest(RequestPayload request) {
        // Callers that give no version get version code 1.
        this(1, request);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a header whose length finishObjectHeader fills in, so the two
        // calls must bracket every field write; readers match fields by ids 1 and 2.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, this.request, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
