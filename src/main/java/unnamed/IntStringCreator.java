package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int end = SafeParcelReader.b(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.a(parcel);
            switch (SafeParcelReader.a(header)) {
                case 2:
                    i = SafeParcelReader.q(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.e(parcel, header);
                    break;
                default:
                    SafeParcelReader.v(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ParcelTypes.IntStringValue(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelTypes.IntStringValue[i];
    }
}
