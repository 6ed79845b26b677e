/*
 * Writes binder-call arguments in the two forms the reading side expects: an interface as its
 * binder, and a parcelable preceded by an int flag.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Binder-call parcel helpers: a binder interface as a strong binder, a parcelable with a presence flag. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void write(Parcel parcel, IInterface value) {
        // A null interface is written as a null binder, so the receiver reads null back.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void write(Parcel parcel, Parcelable value) {
        // The 0/1 flag lets the reader tell an absent value from a present one. Only a present
        // value is then written, with flags 0.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
