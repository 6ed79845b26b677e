/*
 * A parcelable pair of package name and version, where a version of -1 falls back to a separate
 * int legacy version. getVersion resolves that fallback. The resolved value is what gets parceled,
 * compared, hashed and printed, so objects that store their version differently but resolve to the
 * same number compare equal.
 */
package unnamed;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Name and version of a package.
 */
public class PackageVersion extends AbstractSafeParcelable {

    /**
     * Version number; -1 means the legacy version applies.
     */
    public final long version;

    public final String name;

    /**
     * Legacy int version, used when {@link #version} is -1.
     */
    @Deprecated
    public final int legacyVersion;

    public static final Parcelable.Creator<PackageVersion> CREATOR = new FeatureCreator();

    public PackageVersion(String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        // For example, ("pkg", 7, -1) returns 7 and ("pkg", 7, 12) returns 12.
        return version == -1 ? legacyVersion : version;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(dest);

        // Field ids 1, 2 and 3 fix the parcel layout. Field 3 gets the resolved version, so
        // version -1 with legacyVersion 7 is written as 7.
        SafeParcelWriter.writeString(dest, 1, getName(), false);

        SafeParcelWriter.writeInt(dest, 2, legacyVersion);

        SafeParcelWriter.writeLong(dest, 3, getVersion());

        SafeParcelWriter.finishObjectHeader(dest, dataPosition);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof PackageVersion)) {
            return false;
        }
        PackageVersion other = (PackageVersion) obj;
        // Names compare null-safely, and versions compare by their resolved values; e.g. ("a", 5,
        // -1) equals ("a", 0, 5).
        return (getName() != null && getName().equals(other.getName())
                || getName() == null && other.getName() == null)
                && getVersion() == other.getVersion();
    }


    @Override
    public int hashCode() {
        // Hashes the same two values equals compares, so equal objects get equal hash codes.
        return Objects.hashCode(new Object[]{getName(), getVersion()});
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", getName());
        helper.add("version", getVersion());
        return helper.toString();
    }
}
