/*
 * Builds intents that open system settings screens, one for choosing an autofill service and one
 * for the app's notification settings. Each returns null when its context is null or when no
 * installed activity resolves the intent, so callers must check for null before starting it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

public final class SettingsIntentHelper {
    public static final SettingsIntentHelper INSTANCE = new SettingsIntentHelper();

    @TargetApi(26)
    public final Intent createAutofillSettingsIntent(Context context) {
        if (context == null) {
            return null;
        }

        // The data URI uses a fixed package literal, not context.getPackageName().
        Intent intent = new Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE")
                .setData(Uri.parse("package:com.example.selfcare"));
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    public final Intent createNotificationSettingsIntent(FragmentActivity activity) {

        if (activity == null) {
            return null;
        }

        Intent intent = new Intent();
        int sdk = Build.VERSION.SDK_INT;
        // API 26 and above use the standard package extra, API 21 to 25 pass the package and uid
        // under plain keys, and older versions open the app details screen instead.
        if (sdk > 25) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else if (sdk >= 21) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("app_package", activity.getPackageName())
                    .putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .addCategory("android.intent.category.DEFAULT")
                    .setData(Uri.parse("package:" + activity.getPackageName()));
        }

        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }
}
