/*
 * Rebuilds a ParcelTypes.IntStringValue from a safe-parcel: the object header gives the end
 * position, then field headers are read until that point, taking field 2 as the int and field 3 as
 * the string and skipping any other id. Absent fields keep 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless reading stopped exactly at the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelTypes.IntStringValue(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator; slots start as null.
        return new ParcelTypes.IntStringValue[i];
    }
}
