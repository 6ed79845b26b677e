/*
 * Reads a safe-parcel object only to step past it. The header gives the object's end, every field
 * up to that point is skipped unread, and the returned instance carries no data. writeToParcel
 * produces a header with no fields, so a round trip keeps the object's presence but not its
 * contents.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Vision text bounding box parcel (BoundingBoxParcel) inside a TopupRouletteResult. Its fields are not read here: a parcel is taken whole and written back empty. */
public final class PaymentAmount extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PaymentAmount> CREATOR = new Parcelable.Creator<PaymentAmount>() {
        @Override
        public PaymentAmount createFromParcel(Parcel parcel) {
            // The returned end offset bounds the loop, so a field of unknown type is still skipped
            // by its recorded size.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            // This fails if the fields overran the declared end, which keeps a corrupt object from
            // desynchronising the enclosing parcel.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PaymentAmount();
        }

        @Override
        public PaymentAmount[] newArray(int size) {
            return new PaymentAmount[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
