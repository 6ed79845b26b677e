package io.repro.android;

import android.app.Application;

/**
 * The SDK's entry point. Calls made before {@link #setup} are kept and applied when it runs.
 */
public final class Repro {
    public static Application application;
    public static String token;
    public static boolean inAppMessagesOnForegroundTransition = true;
    public static boolean pushNotificationEnabled;

    public static void setup(Application app, String sdkToken) {
        application = app;
        token = sdkToken;
    }

    public static void disableInAppMessagesOnForegroundTransition() {
        inAppMessagesOnForegroundTransition = false;
    }

    public static void enablePushNotification() {
        pushNotificationEnabled = true;
    }
}
