/*
 * Rebuilds a TopupRouletteResult from a Parcel in the SafeParcel layout. The object header gives
 * the end position, then each field header's id selects which local receives the value, until the
 * read position reaches that end. Field ids run from 2 to 12, and a field not present keeps its
 * default of null, 0, 0.0f or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TopupRouletteResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        WordBoxParcel[] rewards = null;
        PaymentAmount firstAmount = null;
        PaymentAmount secondAmount = null;
        PaymentAmount thirdAmount = null;
        String firstText = null;
        String secondText = null;
        float floatValue = 0.0f;
        int firstInt = 0;
        boolean flag = false;
        int secondInt = 0;
        int thirdInt = 0;
        // Fields may come in any order; each one is read according to its own header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    rewards = SafeParcelReader.createTypedArray(parcel, header, WordBoxParcel.CREATOR);
                    break;
                case 3:
                    firstAmount = SafeParcelReader.createParcelable(parcel, header, PaymentAmount.CREATOR);
                    break;
                case 4:
                    secondAmount = SafeParcelReader.createParcelable(parcel, header, PaymentAmount.CREATOR);
                    break;
                case 5:
                    thirdAmount = SafeParcelReader.createParcelable(parcel, header, PaymentAmount.CREATOR);
                    break;
                case 6:
                    firstText = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    floatValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    secondText = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a parcel with extra fields
                    // can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Rejects the parcel when reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order, 2 through 12.
        return new TopupRouletteResult(rewards, firstAmount, secondAmount, thirdAmount, firstText, floatValue, secondText, firstInt, flag, secondInt, thirdInt);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TopupRouletteResult[i];
    }
}
