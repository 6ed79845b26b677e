/*
 * Reads a ConnectionRequest field by field from a safe parcel until the object's end, skipping
 * field ids it does not know.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a ConnectionRequest (version 1, request 2) from its safe parcel. */
public final class ConnectionRequestCreator implements Parcelable.Creator<ConnectionRequest> {
    @Override
    public ConnectionRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        RequestPayload request = null;
        // Fields may come in any order; a missing field leaves versionCode at 0 or request at
        // null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    request = SafeParcelReader.createParcelable(parcel, header, RequestPayload.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionRequest(versionCode, request);
    }

    @Override
    public ConnectionRequest[] newArray(int size) {
        // Used by the platform to size arrays of this type; the elements start as null.
        return new ConnectionRequest[size];
    }
}
