/*
 * Public static entry point of the SDK. Settings given before setup are stored in static fields
 * (inAppMessagesOnForegroundTransition, pushNotificationEnabled, pendingUserId) and replayed by
 * setup once isSetUp is true. After setup, the same calls take effect at once. setup wires the
 * config, the storage folders, the crash handler and lifecycle tracking, and then startWithToken
 * enables the SDK and starts the session for an opted-in user. The setters that touch the shared
 * fields are synchronized on the class, so setup and pre-setup calls never interleave.
 */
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
    /** A user id given before setup, applied by setup. */
    public static String pendingUserId;
    /**
     * Becomes true only near the end of a successful setup; the deferred-call setters check it to
     * choose between storing a value and applying it.
     */
    public static boolean isSetUp = false;
    /**
     * The Application whose lifecycle callbacks were last registered; it is compared by identity,
     * so a new Application in the same process gets its own tracker.
     */
    private static Application trackedApplication;

    private Repro() {}

    /**
     * Starts the SDK: config file (assets/repro.config.json), data folders, crash handler,
     * clean-up of old files, activity tracking, then the session with the given token.
     */
    public static synchronized void setup(Application app, String sdkToken) {
        // A null app returns before any field changes, so isSetUp stays false and later pre-setup
        // calls keep being stored.
        if (app == null) {
            Logger.logError("Repro.setup: the Application must not be null.");
            return;
        }
        application = app;
        token = sdkToken;
        ReproUtils.setApplication(app);
        // Sampled before loadConfigFile, so the check below can tell whether an earlier setup in
        // this process already read the file.
        boolean configAlreadyLoaded = ConfigManager.configLoaded;
        ConfigManager.loadConfigFile();
        if (configAlreadyLoaded) {
            // The file is read once per process; a later setup still honours the override.
            ConfigManager.applyBaseUrlOverride(System.getProperty(ConfigManager.BASE_URL_PROPERTY));
        }
        // The sub-folders are created only when the base directory exists or could be made.
        if (ReproUtils.createBaseDirectory()) {
            ReproUtils.ensurePendingUploadDir();
            ReproUtils.ensurePendingRecoveryDir();
        }
        CrashReporter.installHandler();
        LegacyFileSorter.sortLegacyFilesAsync();
        // Once per Application (a test runner may create several in one process).
        if (!ActivityLifecycleTracker.isRegistered || trackedApplication != app) {
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            ActivityLifecycleTracker.isRegistered = true;
            trackedApplication = app;
        }
        // From here on the setters apply their changes directly instead of storing them.
        isSetUp = true;

        // Calls made before setup.
        DateFormatter.setInAppMessageEnabled(inAppMessagesOnForegroundTransition);
        // The pending id is cleared before it is applied, so getUserID stops using the pre-setup
        // path and a second setup does not apply it again.
        if (pendingUserId != null) {
            String userId = pendingUserId;
            pendingUserId = null;
            applyUserId(userId);
        }

        // The token is set and the session started only after the replayed user id has been
        // stored.
        startWithToken(sdkToken);

        // A push request made before setup is honoured here, after the session start.
        if (pushNotificationEnabled) {
            fetchPushToken();
        }
    }

    /** Enables the SDK with the token and, for an opted-in user, starts the session. */
    public static void startWithToken(String sdkToken) {
        // A null token is stored as an empty string.
        ConfigManager.setToken(sdkToken == null ? "" : sdkToken);
        // The SDK is enabled even for an opted-out user; only the session start depends on
        // consent.
        ConfigManager.enabledFlag.set(true);
        if (PrivacyConsent.isOptedIn()) {
            EventDispatcher.initializeAsync(true);
        } else {
            Logger.logVerbose("Repro: session not started: end user opted out.");
        }
    }

    /** In-app messages are not shown when the app comes to the foreground. Idempotent. */
    public static synchronized void disableInAppMessagesOnForegroundTransition() {
        // Stored even before setup, where setup replays it; after setup it is passed to
        // DateFormatter at once.
        inAppMessagesOnForegroundTransition = false;
        if (isSetUp) {
            DateFormatter.setInAppMessageEnabled(false);
        }
    }

    public static synchronized void enableInAppMessagesOnForegroundTransition() {
        inAppMessagesOnForegroundTransition = true;
        if (isSetUp) {
            DateFormatter.setInAppMessageEnabled(true);
        }
    }

    /** Registers for push: the FCM token is sent with the session context. */
    public static synchronized void enablePushNotification() {
        pushNotificationEnabled = true;
        if (isSetUp) {
            fetchPushToken();
        }
    }

    /**
     * The token arrives through the callback and is saved by ConfigManager. A RuntimeException
     * from the request is logged instead of propagated, so setup and enablePushNotification still
     * complete.
     */
    private static void fetchPushToken() {
        try {
            PushSettings.fetchInstanceId(new PushSettings.TokenCallback() {
                @Override
                public void onTokenReceived(String iid) {
                    ConfigManager.savePushRegistrationId(iid);
                }
            });
        } catch (RuntimeException e) {
            // FirebaseInstanceId throws IllegalStateException when no FirebaseApp is set up.
            Logger.logWarning("Repro: push token not available: " + e.getLocalizedMessage());
        }
    }

    /** Null or empty ids are ignored; longer ids are cut to 191 characters. */
    public static synchronized void setUserID(String userId) {
        // Before setup, only a non-empty id is kept, and it replaces any earlier pending one; a
        // null or empty id is dropped without the warning that applyUserId logs.
        if (!isSetUp) {
            if (userId != null && !userId.isEmpty()) {
                pendingUserId = userId;
            }
            return;
        }
        applyUserId(userId);
    }

    private static void applyUserId(String userId) {
        if (userId == null || userId.isEmpty()) {
            Logger.logWarning("User ID cannot be null or empty");
            return;
        }
        ConfigManager.setUserId(userId);
        // The UserProfile is built from the id read back from ConfigManager, not from the
        // argument, so it gets the stored form of the id.
        DateFormatter.setCurrentSession(new UserProfile(ConfigManager.getUserId(), DateFormatter.getCurrentSession()));
    }

    /** The user id, or "" when none is set. */
    public static synchronized String getUserID() {
        // Before setup, a pending id is returned through UserProfile.trimUserId. Without a pending
        // id, a stored id is read only when an Application is known; otherwise "" is returned.
        if (!isSetUp) {
            if (pendingUserId != null) {
                return UserProfile.trimUserId(pendingUserId);
            }
            return ReproUtils.getApplication() != null ? ConfigManager.getUserId() : "";
        }
        return ConfigManager.getUserId();
    }

    public static String getDeviceID() {
        return DeviceId.getDeviceId();
    }

    public static void optIn(boolean optIn) {
        PrivacyConsent.setOptIn(optIn);
    }

    public static void setLogLevel(int level) {
        Logger.setLogLevel(level);
    }

    /**
     * Passes straight to EventTracker; this method does not check isSetUp.
     */
    public static void track(String eventName) {
        EventTracker.trackCustomEvent(eventName);
    }

    public static void track(String eventName, java.util.Map<String, Object> properties) {
        EventTracker.trackCustomEventWithProperties(eventName, properties);
    }
}
