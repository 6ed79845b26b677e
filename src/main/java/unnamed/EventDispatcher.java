/*
 * Holds client-side measurement state in one object: the delegate app, a log, settings,
 * preferences, a bundle store and the measured app id. Bundles arrive through handleBundle and go
 * into Storage, and getRemoteService forwards to the delegate's dispatcher. The ready flag only
 * goes from false to true, through ensureReady.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The client-side (FE) measurement dispatcher: events, settings, stored state and the service client. */
public final class EventDispatcher {
    public final ControllerDelegate app;
    public boolean collectionDisabled;
    private final MeasurementLog log = new MeasurementLog();
    private final SettingsStore settings = new SettingsStore();
    private final MeasurementPreferences preferences = new MeasurementPreferences();
    private final Storage storage = new Storage();
    private final Identity identity;
    private boolean ready;

    public EventDispatcher(ControllerDelegate app, String appId) {
        this.app = app;
        this.identity = new Identity(appId);
    }

    /** Handles a Bundle of event parameters: kept for the next upload. */
    public static void handleBundle(EventDispatcher owner, Bundle bundle) {
        owner.storage.add(bundle);
    }

    public SettingsStore getSettings() {
        return settings;
    }

    public Identity getIdentity() {
        return identity;
    }

    public MeasurementLog getLog() {
        return log;
    }

    public Storage getStorage() {
        return storage;
    }

    public MeasurementPreferences getPreferences() {
        return preferences;
    }

    public MeasurementService getRemoteService() {
        // Asks the delegate on every call; nothing is cached here.
        return app.getDispatcher();
    }

    /** Client-side code must not run inside the measurement service process; nothing to check here. */
    public void checkClientSide() {
    }

    public void checkWorkerThread() {
        // Compares loopers, so any thread without the main looper passes, including a thread with
        // no looper at all.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void ensureReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** The app id the dispatcher measures. */
    public static final class Identity {
        /**
         * getId and getAppId both return this value.
         */
        private final String appId;

        Identity(String appId) {
            this.appId = appId;
        }

        public String getId() {
            return appId;
        }

        public String getAppId() {
            return appId;
        }
    }

    /** Locally kept measurement data. */
    public static final class Storage {
        /**
         * Only touched inside the synchronized add and resetAnalyticsData, so adds and clears from
         * different threads never interleave on the list.
         */
        private final List<Bundle> bundles = new ArrayList<>();

        public synchronized void add(Bundle bundle) {
            bundles.add(bundle);
        }

        public synchronized void resetAnalyticsData() {
            bundles.clear();
        }
    }
}
