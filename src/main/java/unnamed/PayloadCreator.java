/*
 * Rebuilds a PayloadMessage from a parcel written in the SafeParcelable layout. The object header
 * gives the position where the object ends. The loop then reads one field header at a time, stores
 * each known field id from 2 to 9 in its local variable and skips the rest. A field that is absent
 * stays null, except the boolean, which defaults to true.
 */
package unnamed;
import com.google.android.gms.phenotype.ExperimentTokens;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object's data, and the loop stops once it is
        // reached.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PayloadHeader payloadHeader = null;
        byte[] payloadBytes = null;
        int[] intValues = null;
        String[] stringValues = null;
        int[] secondIntValues = null;
        byte[][] byteArrays = null;
        ExperimentTokens[] items = null;
        boolean flag = true;
        while (parcel.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // Fields may arrive in any order; if an id is repeated, the later value overwrites the
            // earlier one.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    payloadHeader = SafeParcelReader.createParcelable(parcel, fieldHeader, PayloadHeader.CREATOR);
                    break;
                case 3:
                    payloadBytes = SafeParcelReader.createByteArray(parcel, fieldHeader);
                    break;
                case 4:
                    intValues = SafeParcelReader.createIntArray(parcel, fieldHeader);
                    break;
                case 5:
                    stringValues = SafeParcelReader.createStringArray(parcel, fieldHeader);
                    break;
                case 6:
                    secondIntValues = SafeParcelReader.createIntArray(parcel, fieldHeader);
                    break;
                case 7:
                    byteArrays = SafeParcelReader.createByteArrayArray(parcel, fieldHeader);
                    break;
                case 8:
                    flag = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 9:
                    items = SafeParcelReader.createTypedArray(parcel, fieldHeader, ExperimentTokens.CREATOR);
                    break;
                default:
                    // Skipping by the length in the field header keeps the position aligned for
                    // the next field.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Fails if reading stopped anywhere other than end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field id order: the boolean from field 8 comes before the
        // array from field 9.
        return new PayloadMessage(payloadHeader, payloadBytes, intValues, stringValues, secondIntValues, byteArrays, flag, items);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PayloadMessage[i];
    }
}
