/*
 * Rebuilds a ParcelWrapper from a safe-parcel object. It validates the object header, skips every
 * field it contains without keeping any value, and then checks that reading stopped exactly at the
 * object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmptyParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the offset where this object's data ends. The loop then
        // reads each field header and skips that field until the position reaches the offset.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelWrapper();
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelWrapper[i];
    }
}
