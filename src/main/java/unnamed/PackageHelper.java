/*
 * Thin wrapper over a Context and its PackageManager for package lookups, permission checks and
 * caller identity checks; most methods forward directly and let PackageManager exceptions
 * propagate.
 */
package unnamed;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.common.util.PlatformVersion;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final PackageInfo getSignedPackageInfo(String packageName, int flags, int extra) throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Resolves the application info first, so an unknown package throws NameNotFoundException
        // rather than returning a label.
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public final String[] getPackagesForUid(int uid) {
        return context.getPackageManager().getPackagesForUid(uid);
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String packageName) {
        // On KitKat and later, AppOpsManager.checkPackage throws SecurityException when the
        // package does not belong to the uid, so returning normally means a match.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) context.getSystemService("appops")).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        // Older platforms fall back to scanning the uid's package names; a null package name or an
        // unknown uid gives false.
        String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
        if (!(packageName == null || packagesForUid == null)) {
            int length = packagesForUid.length;
            for (int i = 0; i < length; i++) {
                if (packageName.equals(packagesForUid[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public int checkCallingPermission(String permission) {
        // Grants when either the IPC caller or this process holds the permission; the result is
        // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkCallingOrSelfPermission(permission);
    }

    public int checkPermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    public boolean isInstantAppCaller() {
        // A call from this app's own uid is judged by this context alone.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        if (PlatformVersion.isAtLeastO()) {
            // From O on, the calling uid is mapped to a package name and that package is checked;
            // an unknown uid, or an older platform, yields false.
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
