/*
 * Rebuilds a WakeLockEvent from a parcel written in the safe-parcel format, where each field
 * carries its own id and size. Fields are read in whatever order they arrive, fields absent from
 * the parcel keep their defaults of zero, null or false, and unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object, which bounds the field
        // loop below.
        int b = SafeParcelReader.validateObjectHeader(parcel);
        long j = 0;
        long j2 = 0;
        long j3 = 0;
        String str = null;
        ArrayList arrayList = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        float f = 0.0f;
        boolean z = false;
        while (parcel.dataPosition() < b) {
            int a = SafeParcelReader.readHeader(parcel);
            // The header packs the field id together with its size; ids 3, 7 and 9 have no case
            // here and fall to the default branch.
            switch (SafeParcelReader.getFieldId(a)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, a);
                    break;
                case 2:
                    j3 = SafeParcelReader.readLong(parcel, a);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, a);
                    break;
                case 5:
                    i4 = SafeParcelReader.readInt(parcel, a);
                    break;
                case 6:
                    arrayList = SafeParcelReader.createStringList(parcel, a);
                    break;
                case 8:
                    j2 = SafeParcelReader.readLong(parcel, a);
                    break;
                case 10:
                    str2 = SafeParcelReader.createString(parcel, a);
                    break;
                case 11:
                    i3 = SafeParcelReader.readInt(parcel, a);
                    break;
                case 12:
                    str3 = SafeParcelReader.createString(parcel, a);
                    break;
                case 13:
                    str4 = SafeParcelReader.createString(parcel, a);
                    break;
                case 14:
                    i2 = SafeParcelReader.readInt(parcel, a);
                    break;
                case 15:
                    f = SafeParcelReader.readFloat(parcel, a);
                    break;
                case 16:
                    j = SafeParcelReader.readLong(parcel, a);
                    break;
                case 17:
                    str5 = SafeParcelReader.createString(parcel, a);
                    break;
                case 18:
                    z = SafeParcelReader.readBoolean(parcel, a);
                    break;
                default:
                    // Skipping by the declared size lets parcels with extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, a);
                    break;
            }
        }
        // Throws if reading did not end exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, b);
        // Constructor order differs from field-id order; for example, field 11 is the third
        // argument and field 4 the fourth.
        return new WakeLockEvent(i, j3, i3, str, i4, arrayList, str3, j2, i2, str2, str4, f, j, str5, z);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array, so the Parcelable framework gets WakeLockEvent[] rather than Object[].
        return new WakeLockEvent[i];
    }
}
