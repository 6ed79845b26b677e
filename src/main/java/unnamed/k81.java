package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A measurement event: name, parameters, origin and time (EventParcel). */
public final class k81 implements Parcelable {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public k81(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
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
        dest.writeBundle(params);
        dest.writeString(origin);
        dest.writeLong(timestamp);
    }

    public static final Parcelable.Creator<k81> CREATOR = new Parcelable.Creator<k81>() {
        @Override
        public k81 createFromParcel(Parcel in) {
            return new k81(in.readString(), in.readBundle(k81.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public k81[] newArray(int size) {
            return new k81[size];
        }
    };
}
