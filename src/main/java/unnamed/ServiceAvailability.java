/*
 * Singleton facade over GooglePlayServicesUtilLight that checks Play services against the
 * compile-time client version and turns error codes into resolution intents. getErrorCode goes
 * through resolveStatus. The pending-intent methods build on getErrorResolutionIntent, which uses
 * buildClientKey to tag store links with the caller's package identity.
 */
package unnamed;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class ServiceAvailability {
    public static final int clientVersion = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    public static final ServiceAvailability INSTANCE = new ServiceAvailability();

    public static ServiceAvailability getInstance() {
        return INSTANCE;
    }

    public int getPlayServicesStatus(Context context) {
        return GooglePlayServicesUtilLight.getApkVersion(context);
    }

    public int getErrorCode(Context context) {
        return resolveStatus(context, clientVersion);
    }

    public int resolveStatus(Context context, int version) {
        int resolvedStatus = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, version);
        // A status the util class considers possibly updating is replaced by 18; any other status
        // passes through unchanged.
        return GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, resolvedStatus) ? 18 : resolvedStatus;
    }

    /**
     * Answers with the util's possibly-updating check for the given code.
     */
    public boolean isUserRecoverable(Context context, int errorCode) {
        return GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, errorCode);
    }

    public boolean isUserResolvableError(int errorCode) {
        return GooglePlayServicesUtilLight.isUserRecoverableError(errorCode);
    }

    public String getErrorString(int errorCode) {
        return GooglePlayServicesUtilLight.getErrorString(errorCode);
    }

    /**
     * Builds "gcore_<clientVersion>-<application>-<package>-<versionCode>". Each missing part
     * leaves its segment empty, so a null context with no application yields
     * "gcore_<clientVersion>---".
     */
    public static String buildClientKey(@Nullable Context context, @Nullable String opt_application) {
        StringBuilder sb = new StringBuilder();
        sb.append("gcore_");
        sb.append(clientVersion);
        sb.append("-");
        if (!TextUtils.isEmpty(opt_application)) {
            sb.append(opt_application);
        }
        sb.append("-");
        if (context != null) {
            sb.append(context.getPackageName());
        }
        sb.append("-");
        if (context != null) {
            // An unknown package name is caught, and the version segment stays empty.
            try {
                sb.append(Wrappers.packageManager(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return sb.toString();
    }

    @Deprecated
    @Nullable
    public Intent getErrorResolutionIntent(int errorCode) {
        // With a null context the wearable check is skipped, so codes 1 and 2 get the store
        // intent.
        return getErrorResolutionIntent(null, errorCode, null);
    }

    @Nullable
    public Intent getErrorResolutionIntent(Context context, int errorCode, @Nullable String opt_application) {
        // Codes 1 and 2 lead to a store page for the services package, or to the companion store
        // intent on wearables; code 3 opens the package's settings page; any other code gets null.
        if (errorCode != 1 && errorCode != 2) {
            if (errorCode != 3) {
                return null;
            }
            return StoreIntents.settingsIntent("com.google.android.gms");
        } else if (context == null || !DeviceProperties.isWearable(context)) {
            return StoreIntents.storeIntent("com.google.android.gms", buildClientKey(context, opt_application));
        } else {
            return StoreIntents.companionStoreIntent();
        }
    }

    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return getErrorResolutionPendingIntent(context, errorCode, requestCode, null);
    }

    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode, @Nullable String opt_application) {
        Intent errorResolutionIntent = getErrorResolutionIntent(context, errorCode, opt_application);
        // Codes with no resolution intent also get no PendingIntent.
        if (errorResolutionIntent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, requestCode, errorResolutionIntent, 134217728);
    }

    public void cancelAvailabilityNotifications(Context context) {
        GooglePlayServicesUtilLight.cancelAvailabilityErrorNotifications(context);
    }

    public boolean isPackageSupported(Context context, String str) {
        return PlayServicesUtils.isPackageSupported(context, str);
    }
}
