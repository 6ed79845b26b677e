/*
 * Reads the device's Settings.Secure ANDROID_ID through the application's content resolver. A null
 * result is reported through ErrorReporter, which may throw; otherwise it is replaced with an
 * empty string.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.provider.Settings;

public final class AndroidIdProvider {

    public static String get() { return getAndroidId(); }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // getString returns nullable String
        String androidId = Settings.Secure.getString(ReproUtils.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            ErrorReporter.logError("androidID should not be null");
            androidId = "";
        }
        return androidId;
    }
}
