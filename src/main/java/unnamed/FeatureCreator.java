/*
 * Parcelable creator that rebuilds a PackageVersion by walking safe-parcel fields up to the
 * object's end position, keeping field ids 1, 2 and 3 and skipping any others.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a PackageVersion (name 1, legacy version 2, version 3) from its safe parcel. */
public final class FeatureCreator implements Parcelable.Creator<PackageVersion> {
    @Override
    public PackageVersion createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int legacyVersion = 0;
        // Defaults stand when a field is absent: null name, 0 legacy version, -1 version.
        long version = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    legacyVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    version = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets parcels carrying extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PackageVersion(name, legacyVersion, version);
    }

    @Override
    public PackageVersion[] newArray(int size) {
        return new PackageVersion[size];
    }
}
