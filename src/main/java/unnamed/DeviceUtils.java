/*
 * One static check that reads the stored phone number through ViewUtils and reports whether it is
 * non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device facts for the session layer.
 */
public final class DeviceUtils {
    /**
     * Auto-login re-authenticates by the stored subscriber number, so it is possible once a login
     * has stored one.
     */
    public static boolean isAutoLoginAvailable(Context context) {
        // A null string and an empty string both count as absent.
        return !TextUtils.isEmpty(ViewUtils.getPhoneNumber(context));
    }
}
