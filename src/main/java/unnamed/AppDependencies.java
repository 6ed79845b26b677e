/*
 * Declares accessors for shared app services: database, network client, preferences, session
 * manager and Android context.
 */
package unnamed;

import android.content.Context;

public interface AppDependencies {
    AppDatabase getDatabase();
    NetworkClient getNetworkClient();
    PreferenceStore getPreferences();
    SessionManager getSessionManager();
    Context getContext();
}
