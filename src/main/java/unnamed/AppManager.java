/*
 * Holds one lazily created, lock-guarded AppManager; its application stays null until init stores
 * one, and a later init replaces it.
 */
package unnamed;

import android.app.Application;

/**
 * Process-wide holder of the running application.
 */
public class AppManager {
    public static AppManager instance;
    public Application application;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
