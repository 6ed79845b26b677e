/*
 * Parcelable that reads a safe-parcel object and throws away every field in it, and writes itself
 * back as an empty object. Reading a parcel whole moves the parcel's position past the object, so
 * whatever follows can still be read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Vision text word parcel (WordBoxParcel) inside a TopupRouletteResult. Its fields are not read here: a parcel is taken whole and written back empty. */
public final class WordBoxParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WordBoxParcel> CREATOR = new Parcelable.Creator<WordBoxParcel>() {
        @Override
        public WordBoxParcel createFromParcel(Parcel parcel) {
            // Reads the object header and returns the position where the object's data ends.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Each field header carries its own size, so skipUnknownField can step over a field
            // whatever its type.
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            // Throws if the reads ran past the end that the header announced.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new WordBoxParcel();
        }

        @Override
        public WordBoxParcel[] newArray(int size) {
            return new WordBoxParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An object header with no fields in between: the receiver reads an empty object.
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
