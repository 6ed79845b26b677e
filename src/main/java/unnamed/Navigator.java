/*
 * Opens this app's details page in the system settings; if no such screen exists, the failure is
 * caught.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Screens outside the app the auto-pay screens send the user to. */
public final class Navigator {
    private Navigator() {
    }

    /** The system page of this app's settings, where a denied permission can be granted. */
    public static void openAppSettings(Activity activity) {
        // Builds the URI package:<this package name>, which the settings action uses to pick the
        // app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The failure only prints a stack trace, and the user stays on the current screen.
            e.printStackTrace();
        }
    }
}
