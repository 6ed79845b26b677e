/*
 * Safe-parcelable result holding a version code, a ConnectionResult and optional extras, with
 * CREATOR as its Parcelable creator. writeToParcel writes the fields with ids 1, 2 and 3 inside an
 * object header.
 */
package unnamed;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends AbstractSafeParcelable {

    public final ConnectionResult status;
    public final ParcelableSession extras;
    public final int code;

    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();

    /**
     * The code argument is ignored: the result is version 1, a ConnectionResult of 8 and no
     * extras.
     */
    public ResultParcel(int code) {
        this(new ConnectionResult(8, null), null);
    }

    public ResultParcel(ConnectionResult status, ParcelableSession extras) {
        // Delegates with version code 1 and the given status.
        this(1, status, null);
    }

    public ResultParcel(int code, ConnectionResult status, ParcelableSession extras) {
        this.code = code;
        this.status = status;
        this.extras = extras;
    }

    public final ConnectionResult getStatus() {
        return this.status;
    }

    public final ParcelableSession getExtras() {
        return this.extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the start position that finishObjectHeader needs to fill in
        // the total length, so the two must bracket every field write.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.code);
        // The false argument means a null value is left out rather than written as a null entry.
        SafeParcelWriter.writeParcelable(dest, 2, this.status, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.extras, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
