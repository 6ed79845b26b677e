package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Intents that send the user to fix Play services: app settings, the Play Store page, the Wear companion. */
public final class StoreIntents {
    private StoreIntents() {
    }

    public static Intent settingsIntent(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    public static Intent storeIntent(String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(referrer)) {
            uri.appendQueryParameter("pcampaignid", referrer);
        }
        intent.setData(uri.build());
        intent.setPackage("com.android.vending");
        // The opened activity is removed from the task when that task is later reset from the
        // launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return intent;
    }

    public static Intent companionStoreIntent() {
        Intent intent = new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION");
        intent.setPackage("com.google.android.wearable.app");
        return intent;
    }
}
