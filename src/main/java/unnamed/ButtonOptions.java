/*
 * Holds the sign-in button's settings and writes them as a SafeParcelable, with one numbered field
 * per value between an object header and its length.
 */
package unnamed;

import android.os.Parcel;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Sign-in button settings sent to the button creator: version 1, size 2, color scheme 3, scopes 4. */
public final class ButtonOptions extends AbstractSafeParcelable {
    public final int versionCode;
    public final int buttonSize;
    public final int colorScheme;
    public final Scope[] scopes;

    public ButtonOptions(int versionCode, int buttonSize, int colorScheme, Scope[] scopes) {
        this.versionCode = versionCode;
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
        this.scopes = scopes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the header position, and finishObjectHeader needs it to fill
        // in the object's length. Every field must therefore be written between the two calls, and
        // field numbers must stay matched with the reader.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, buttonSize);
        SafeParcelWriter.writeInt(dest, 3, colorScheme);
        // The false flag leaves the field out entirely when scopes is null, instead of writing a
        // null marker.
        SafeParcelWriter.writeTypedArray(dest, 4, scopes, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
