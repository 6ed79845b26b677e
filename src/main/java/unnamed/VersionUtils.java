/*
 * Reads the platform SDK level from Build.VERSION.SDK as an int.
 */
package unnamed;

import android.os.Build;

public final class VersionUtils {

    public static int getSdkVersion() {

        int sdkVersion;
        try {
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            LogHelper.log("Invalid version number", Build.VERSION.SDK);
            // A non-numeric value is logged and reported as 0.
            sdkVersion = 0;
        }
        return sdkVersion;
    }
}
