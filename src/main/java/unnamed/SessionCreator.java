/*
 * Rebuilds a ParcelableSession from a safe-parcel stream. It first validates the object header to
 * learn where the object ends, then reads field headers until that end. Each field id fills one
 * value: the version, the binder, the connection result or one of two flags. Fields left out keep
 * their defaults (0, null, false), and unknown ids are skipped, so a writer with extra fields
 * still parses. ensureAtEnd checks that the reader stopped exactly at the end before the object is
 * built.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a ParcelableSession (version 1, binder 2, result 3, connected 4, ready 5) from its safe parcel. */
public final class SessionCreator implements Parcelable.Creator<ParcelableSession> {
    @Override
    public ParcelableSession createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder binder = null;
        ConnectionResult result = null;
        boolean connected = false;
        boolean ready = false;
        // The loop stops at end, not at the parcel's size, so data after this object stays unread.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    result = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    connected = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    ready = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableSession(versionCode, binder, result, connected, ready);
    }

    @Override
    public ParcelableSession[] newArray(int size) {
        return new ParcelableSession[size];
    }
}
