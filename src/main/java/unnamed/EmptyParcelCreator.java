package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmptyParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's data stops; every field up to it is
        // skipped, so any fields present are ignored.
        int end = SafeParcelReader.b(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.a(parcel);
            SafeParcelReader.a(header);
            SafeParcelReader.v(parcel, header);
        }
        // Checks that reading stopped exactly at end before the object is returned.
        SafeParcelReader.h(parcel, end);
        return new EmptyMessage();
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmptyMessage[i];
    }
}
