/*
 * Carries a user property through a Parcel: writeToParcel writes name, value, origin and timestamp
 * in that order, and CREATOR reads them back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A user property: name, value, origin and time set (UserAttributeParcel). */
public final class PropertyValue implements Parcelable {
    public final String name;
    public final String value;
    public final String origin;
    public final long timestamp;

    public PropertyValue(String name, String value, String origin, long timestamp) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(origin);
        dest.writeLong(timestamp);
    }

    public static final Parcelable.Creator<PropertyValue> CREATOR = new Parcelable.Creator<PropertyValue>() {
        @Override
        public PropertyValue createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three strings and the long are read
            // in the order writeToParcel wrote them; reordering either side would mix up the
            // fields.
            return new PropertyValue(in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public PropertyValue[] newArray(int size) {
            return new PropertyValue[size];
        }
    };
}
