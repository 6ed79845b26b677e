/*
 * Safe-parcelable with no fields: writeToParcel opens and at once closes an object header, so the
 * parcel carries an empty object. CREATOR is the Parcelable.Creator used to build instances from a
 * parcel.
 */
package unnamed;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelWrapper> CREATOR = new EmptyParcelCreator();

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int startPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.finishObjectHeader(dest, startPosition);
    }
}
