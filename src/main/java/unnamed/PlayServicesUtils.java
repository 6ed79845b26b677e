/*
 * Decides whether a package is mid-install or mid-update by checking the package installer's
 * sessions first and the package's installed state second.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/** Play services helper for ServiceAvailability: is a package being installed or updated right now. */
public final class PlayServicesUtils {
    private PlayServicesUtils() {
    }

    /**
     * True if packageName has an install session in progress, or is installed but disabled
     * (the state an app is in while the store updates it).
     */
    public static boolean isPackageSupported(Context context, String packageName) {
        try {
            // A session for this package counts as soon as it exists, whatever its progress.
            for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
                if (packageName.equals(session.getAppPackageName())) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // The installer service may be unavailable; fall through to the installed-app check.
        }
        try {
            // A disabled installed package is reported as being updated, and an enabled one is
            // reported as not.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 8192);
            return !info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found at all is reported as not being updated.
            return false;
        }
    }
}
