/*
 * Passes a safe-parcel object through without interpreting it. The creator validates the object
 * header, skips every field inside it, checks that reading stopped exactly at the header's end,
 * and returns an empty instance. Writing emits only an empty object header, so any content read is
 * dropped on the way back out.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Clearcut logger context parcel (PlayLoggerContext) at the head of a PayloadMessage. Its fields are not read here: a parcel is taken whole and written back empty. */
public final class PayloadHeader extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PayloadHeader> CREATOR = new Parcelable.Creator<PayloadHeader>() {
        @Override
        public PayloadHeader createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the end offset of this object, and the loop consumes
            // whole fields until the parcel position reaches it.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            // ensureAtEnd rejects the parcel if skipping did not stop exactly at the end, so a
            // malformed object fails here instead of shifting the reads that follow.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PayloadHeader();
        }

        @Override
        public PayloadHeader[] newArray(int size) {
            return new PayloadHeader[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
