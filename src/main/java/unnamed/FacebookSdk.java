/*
 * Keeps one process-wide application context: sdkInitialize stores the application context of
 * whatever context it is given, and getApplicationContext returns it or throws until sdkInitialize
 * has run.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's static settings (the SDK is not on the class path): holds the
 * application context set by sdkInitialize, read by UserDataStore.
 */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        // Keeping the application context instead of the passed one avoids holding on to an
        // activity.
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized, call sdkInitialize() first.");
        }
        return applicationContext;
    }
}
