/*
 * Measurement app object that controllers share. It owns one instance of each store and service,
 * created along with it, plus an EventDispatcher that is built lazily. Collection is enabled by
 * default. prepare must run before fail is reached, otherwise fail throws. The Lifecycle flag is
 * set and cleared independently of the enabled and prepared flags.
 */
package unnamed;

/**
 * The measurement app object that controllers delegate to: whether collection is enabled, its
 * components and its lifecycle.
 */
public class ControllerDelegate {
    private final MeasurementService dispatcher = new MeasurementService();
    private final SettingsStore settings = new SettingsStore();
    private final RecordStore records = new RecordStore();
    private final NotificationCenter notifications = new NotificationCenter();
    private final ProfileStore profiles = new ProfileStore();
    private final CatalogStore catalogs = new CatalogStore();
    private final Lifecycle lifecycle = new Lifecycle();
    private final String appId;
    private EventDispatcher sessions;
    /**
     * volatile, so a change made on one thread is seen by others without locking.
     */
    private volatile boolean enabled = true;
    private volatile boolean prepared;

    public ControllerDelegate(String appId) {
        this.appId = appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MeasurementService getDispatcher() {
        return dispatcher;
    }

    /**
     * Returns the same MeasurementService instance as getDispatcher.
     */
    public MeasurementService getPayments() {
        return dispatcher;
    }

    /** Checks that the app object was set up before a component uses it. */
    public void prepare() {
        // Only sets the flag, and nothing here clears it again, so once prepare has run fail never
        // throws.
        prepared = true;
    }

    /** Reports a component used before the app object was set up. */
    public void fail() {
        if (!prepared) {
            throw new IllegalStateException("Component not created");
        }
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public SettingsStore getSettings() {
        return settings;
    }

    public synchronized EventDispatcher getSessions() {
        // Built on first use under the object's lock, so concurrent callers share one
        // EventDispatcher.
        if (sessions == null) {
            sessions = new EventDispatcher(this, appId);
        }
        return sessions;
    }

    public RecordStore getRecords() {
        return records;
    }

    public NotificationCenter getNotifications() {
        return notifications;
    }

    public ProfileStore getProfiles() {
        return profiles;
    }

    public CatalogStore getCatalogs() {
        return catalogs;
    }

    /** Started and stopped with the app object. */
    public static final class Lifecycle {
        /**
         * A plain flag, not a counter: two starts followed by one stop leave isStarted false.
         */
        private volatile boolean started;

        public void start() {
            started = true;
        }

        public void stop() {
            started = false;
        }

        public boolean isStarted() {
            return started;
        }
    }
}
