/*
 * Creates the default Firebase app only when no app of any name exists yet, so repeated init calls
 * do nothing.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Start-up wiring of the bundled SDKs: the default Firebase app, which analytics and messaging
 * look up, is created from the app's resources.
 */
public final class AppSetup {
    public static void init(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
