/*
 * Keeps the process-wide session state (current user profile, session directory, session date,
 * in-app message switch and lifecycle state) behind one lock, and drives the session lifecycle.
 * activate moves INACTIVE to ACTIVATING, queues recovery of earlier session directories and
 * fetches config. On success, startSessionInBackground runs on the single-thread executor: it
 * writes responded_at.json and context.json into a new session directory, flushes pending events,
 * marks the session ACTIVE and starts uploads and in-app messages. stopAsync, queued on the same
 * executor, moves ACTIVE through STOPPING back to INACTIVE and saves the session when tracking is
 * on. Every state change runs EventDispatcher's pending tasks.
 */
package io.repro.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.repro.android.eventchunk.EventChunkUploader;
import io.repro.android.eventchunk.EventChunkUploaderList;
import io.repro.android.message.InAppMessageManager;
import io.repro.android.message.event.DefaultEvent;
import io.repro.android.message.markup.ImageDownloadSettings;
import io.repro.android.message.markup.SilverEggIntegration;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class DateFormatter {

    /**
     * Lifecycle order is INACTIVE, ACTIVATING, ACTIVE, STOPPING, then INACTIVE again. activate
     * only leaves INACTIVE, stopActiveSession only leaves ACTIVE, and flushSession only proceeds
     * from STOPPING. A failed config fetch or a failed session setup sends ACTIVATING straight
     * back to INACTIVE.
     */
    public enum SessionState {
        INACTIVE,
        ACTIVATING,
        ACTIVE,
        STOPPING,
    }

    /**
     * Single monitor used by the getters and setters below for the five mutable statics, so a
     * value written on the executor thread is seen by readers on other threads.
     */
    public static final Object stateLock = new Object();

    @NonNull
    public static UserProfile currentSession = new UserProfile(ConfigManager.getUserId());
    /**
     * Directory of the running session inside the pending-recovery directory. It is null until
     * writeSessionFiles creates one, and is reset to null after a failed setup and by saveSession.
     * SessionRecovery compares against it to skip the live session.
     */
    @Nullable public static File sessionDir;
    /**
     * Reset to the server-adjusted current time at the start of each session; writeSessionFiles
     * derives the session directory name from it.
     */
    public static Date sessionDate = new Date();
    public static boolean inAppMessageEnabled = true;

    /**
     * One worker thread, so start and stop tasks run one at a time in submission order. A stop
     * queued after a start waits until the whole start task has finished.
     */
    public static ExecutorService executor = ReproUtils.createSingleThreadExecutor("io.repro.android.Session");
    public static SessionState state = SessionState.INACTIVE;

    @NonNull public static UserProfile getCurrentSession() {
        synchronized (stateLock) {
            return currentSession;
        }
    }

    @Nullable public static File getSessionDir() {
        synchronized (stateLock) {
            return sessionDir;
        }
    }

    public static SessionState getState() {
        synchronized (stateLock) {
            return state;
        }
    }

    public static Date getSessionDate() {
        synchronized (stateLock) {
            return sessionDate;
        }
    }

    public static void updateSessionDate(Date sessionDate) {
        setSessionDate(sessionDate);
    }

    /**
     * Device clock shifted by the server time offset in milliseconds. For example, a clock reading
     * of 1,000,000 ms with an offset of -2,000 gives 998,000 ms.
     */
    public static Date getOffsetTime() {
        Date now = new Date();
        return new Date(now.getTime() + ConfigManager.getServerTimeOffset());
    }

    public static EventChunkUploader uploaderFor(File dir) {
        return createUploader(dir);
    }

    /**
     * Passes the upload interval, server time offset and session token as they are at this call
     * into the new uploader.
     */
    public static EventChunkUploader createUploader(@NonNull File dir) {
        return new EventChunkUploader(dir, ConfigManager.getDataUploadInterval(),
                ConfigManager.getServerTimeOffset(), ConfigManager.getSessionToken());
    }

    public static Date normalize(Date date) {
        return applyServerOffset(date);
    }

    @Nullable public static File getCurrentInstanceDir() {
        return getSessionDir();
    }

    /** The session context for the given session id (see buildSessionContext). */
    public static JSONObject getContextJson(String sessionId) {
        return buildSessionContext(sessionId);
    }

    /** The user profile sent with event chunks: [{name, type, value}], as in the SDK log. */
    public static org.json.JSONArray getUserJson() {
        return Logger.buildUserProfile();
    }

    /**
     * Builds a new Date rather than changing the argument. The offset is read through
     * ConfigManager.config here, whereas getOffsetTime reads it through
     * ConfigManager.getServerTimeOffset.
     */
    public static Date applyServerOffset(Date date) {
        Date newDate = new Date();
        newDate.setTime(date.getTime() + ConfigManager.config.getServerTimeOffset());
        return newDate;
    }

    /**
     * Returns null when any put throws JSONException; the error is logged and no partial object is
     * returned. writeSessionFiles passes null as the argument.
     */
    public static JSONObject buildSessionContext(@Nullable String fixedSessionTokenForTesting) {
        final Context context = ReproUtils.getApplication();

        JSONObject json = null;
        try {
            json = new JSONObject() {{
                put("bundle_id", context.getApplicationInfo().packageName);
                put("idfv", DeviceId.getDeviceId());
                put("user_annotation", ConfigManager.getUserId());
                put("idfa", ConfigManager.getPushRegistrationId());
                put("production", ConfigManager.hasInstaller());
                put("device", ConfigManager.deviceInfo);
                put("os", "android");
                put("platform", "android");
                put("os_version", ConfigManager.osVersion);
                put("ip_address", ConfigManager.config.getIpAddress());
                put("width", DisplayInfo.getInstance().getSize().x);
                put("height", DisplayInfo.getInstance().getSize().y);
                put("sdk_version", SdkInfo.version);
                put("app_version", DateFormatter.getAppVersion());
                put("push_token", ConfigManager.getStoredPushRegistrationId());
                put("push_enabled", PushSettings.canShowNotifications(context));
                put("insight_id", ConfigManager.config.getInsightId());
                // A non-null argument replaces the configured session token in the context; with
                // null, the token from ConfigManager.config is used.
                String sesstok = fixedSessionTokenForTesting != null ? fixedSessionTokenForTesting : ConfigManager.config.getSessionToken();
                put("session_id", sesstok);
            }};
        } catch (JSONException e) {
           ErrorReporter.logError("Couldn't build session context: " + e.getLocalizedMessage());
        }
        return json;
    }

    public static void updateState(SessionState newState) {
        setState(newState);
    }

    public static void setCurrentSession(@NonNull UserProfile newProfile) {
        synchronized (stateLock) {
            currentSession = newProfile;
        }
    }

    public static void setSessionDir(@Nullable File sessionDir) {
        synchronized (stateLock) {
            DateFormatter.sessionDir = sessionDir;
        }
    }

    /**
     * The state is written under the lock, but the log call and EventDispatcher.runPendingTasks
     * run outside it. Pending tasks therefore run on every transition, including ACTIVATING,
     * STOPPING and a repeated INACTIVE.
     */
    public static void setState(SessionState state) {
        Logger.logInfo("Session state: " + state.toString());
        synchronized (stateLock) {
            DateFormatter.state = state;
        }
        EventDispatcher.runPendingTasks();
    }

    public static void setSessionDate(Date sessionDate) {
        synchronized (stateLock) {
            DateFormatter.sessionDate = sessionDate;
        }
    }

    public static void setInAppMessageEnabled(boolean inAppMessageEnabled) {
        synchronized (stateLock) {
            DateFormatter.inAppMessageEnabled = inAppMessageEnabled;
        }
    }

    public static boolean isInAppMessageEnabled() {
        synchronized (stateLock) {
            return inAppMessageEnabled;
        }
    }

    public static boolean isInactive() {
        return getState() == SessionState.INACTIVE;
    }

    /**
     * Returns at once unless INACTIVE. Because ACTIVATING is set before recovery and the config
     * fetch, a second call made while the fetch is outstanding does nothing. Recovery tasks are
     * queued on SessionRecovery's own pool and are not awaited. The callback starts the session on
     * success; on failure it clears pending events and returns to INACTIVE.
     */
    public static void activate() {
        if (!isInactive()) return;
        setState(SessionState.ACTIVATING);
        SessionRecovery.recoverSessions();
        ConfigManager.fetchConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onResult(boolean configResult) {
                if (configResult) {
                    DateFormatter.startSession();
                } else {
                    EventTracker.clearPendingEvents();
                    setState(SessionState.INACTIVE);
                }
            }
        });
    }

    /**
     * Shares the single-thread executor with startSessionInBackground, so it cannot interleave
     * with a start. stopSession does nothing unless the state is ACTIVE, while remote-config
     * updates are stopped and the crash session is ended in either case.
     */
    public static void stopAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ConfigManager.remoteConfig.stopUpdates();
                stopSession();
                CrashReporter.endSession();
            }
        });
    }

    /**
     * Same name as getContextJson(String) but a different result: it returns a clone of the
     * current user profile's properties, not the session context.
     */
    public static JSONObject getContextJson() {
        final UserProfile currentSession = DateFormatter.getCurrentSession();
        return currentSession.cloneProperties();
    }

    public static void startSession() {
        startSessionInBackground();
    }

    public static void stopSession() {
        stopActiveSession();
    }

    public static Date getCurrentTime() {
        return DateFormatter.getOffsetTime();
    }

    public static boolean setUpSession() {
        return DateFormatter.writeSessionFiles();
    }

    public static void trackProfile() {
        DateFormatter.sendProfile();
    }

    public static Date getSessionStartDate() {
        return DateFormatter.getSessionDate();
    }

    public static void flushMessages() {
        DateFormatter.flushMessageQueue();
    }

    public static String getAppVersion() {
        return getTrimmedVersionName();
    }

    /**
     * The order inside the task matters. The session date is set first, the session directory and
     * files follow, and only then are queued events flushed and ACTIVE set. Uploads, remote
     * config, the foreground message event, first-launch tracking and pending notifications run
     * only for an opted-in user.
     */
    public static void startSessionInBackground() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Must come before setUpSession, because writeSessionFiles names the new directory
                // from sessionDate. If a directory with that name already exists, mkdir returns
                // false and setup fails.
                DateFormatter.updateSessionDate(DateFormatter.getCurrentTime());

                if (!DateFormatter.setUpSession()) {
                    ErrorReporter.logError("Failed to set up recovery session");
                    // writeSessionFiles may already have created and stored the directory before a
                    // JSON write failed. It is therefore deleted here and cleared so that no
                    // half-written session stays current.
                    File sessionDir = DateFormatter.getSessionDir();
                    if (sessionDir != null) {
                        ReproUtils.deleteRecursively(sessionDir);
                        DateFormatter.setSessionDir(null);
                    }
                    EventTracker.clearPendingEvents();
                    DateFormatter.setState(SessionState.INACTIVE);
                    return;
                }

                Logger.logVerbose("Succeeded to set up session recovery dir and files");

                // Queued events are flushed only once the session directory and files exist.
                EventTracker.flushPendingEvents();
                DateFormatter.trackProfile();
                Logger.logDebug("Start new session");

                // ACTIVE is set after the profile is tracked. setState then also runs any tasks
                // that were waiting for a state change.
                setState(SessionState.ACTIVE);

                CrashReporter.startSession(getSessionStartDate(), ConfigManager.config.getInsightId());

                ConfigManager.ConfigState.MerchantConfig mcfg = ConfigManager.config.getMerchantConfig();
                SilverEggIntegration.setDomain(mcfg.domain);
                SilverEggIntegration.setMerchantId(mcfg.merchantId);

                if (PrivacyConsent.isOptedIn()) {
                    ConfigManager.remoteConfig.startUpdates(ConfigManager.config.getSilverEgg());

                    FileUploader.startUploading();

                    File sessionDir = DateFormatter.getSessionDir();
                    if (sessionDir != null) {
                        // Registered under the directory name so that SessionRecovery can look up
                        // and stop this uploader for the same directory later.
                        EventChunkUploader uploader = uploaderFor(sessionDir);
                        EventChunkUploaderList.putUploader(sessionDir.getName(), uploader);
                        uploader.start();
                    } else {
                        Logger.logVerbose("Session: Because of failing to get current session dir, EventChunkUploader will not run.");
                    }
                }

                ImageDownloadSettings.setImageDownloadTimeout(ConfigManager.config.getImageDownloadTimeout());
                DateFormatter.flushMessages();

                InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance();
                inAppMessageManager.initialize();
                inAppMessageManager.setConfig(ConfigManager.localSettings.getInAppMessageSettings());
                inAppMessageManager.setInAppMessages(ConfigManager.config.getInAppMessages());
                // The foreground event is shown only when in-app messages are enabled and the user
                // opted in, but display() is called in every case.
                if (isInAppMessageEnabled()) {
                    if (PrivacyConsent.isOptedIn()) {
                        EventDispatcher.showInAppMessage(DefaultEvent.createAppCameToForegroundEvent());
                    } else {
                        Logger.logVerbose("Didn't show in app message: end user opted out.");
                    }
                }
                inAppMessageManager.display();

                // markLaunched runs as soon as the first launch is seen, before the install-date
                // and consent checks. Those checks decide whether the first-launch event is
                // tracked.
                if (ReproUtils.isFirstLaunch()) {
                    ReproUtils.markLaunched();
                    if (ReproUtils.isRecentInstall()) {
                        if (PrivacyConsent.isOptedIn()) {
                            EventTracker.trackFirstLaunch();
                        } else {
                            Logger.logVerbose("Didn't track first launch event: end user opted out.");
                        }
                    } else {
                        Logger.logDebug("Didn't track first launch because install date is out of range.");
                    }
                }

                if (PrivacyConsent.isOptedIn()) {
                    PushSettings.flushPendingNotifications();
                }
            }
        });
    }

    /**
     * Synchronized on the class object, not on stateLock. It records the in-app message display
     * result and then clears it.
     */
    public static synchronized void flushMessageQueue() {
        InternalState.recordMessageDisplayResult(InAppMessageManager.getDisplayResult());
        InAppMessageManager.clearDisplayResult();
    }

    /**
     * Only an ACTIVE session is stopped. STOPPING is set before in-app messages stop, so
     * flushSession's guard lets the flush proceed.
     */
    public static void stopActiveSession() {
        if (DateFormatter.getState() != SessionState.ACTIVE) return;
        Logger.logDebug("Stop session");
        setState(SessionState.STOPPING);
        InAppMessageManager.getInstance().stop();
        flushSession();
    }

    /**
     * Proceeds only in STOPPING, which stopActiveSession sets just before calling it. After that
     * it always ends in INACTIVE, even when tracking is disabled and nothing is saved.
     */
    public static void flushSession() {
        if (DateFormatter.getState() != SessionState.STOPPING) {
            Logger.logDebug("Didn't flush session because it's still active");
            return;
        }
        Logger.logDebug("Flash session");

        if (ConfigManager.config.isTrackable()) {
            saveSession();
        } else {
            Logger.logWarning("Didn't save session info because tracking is disabled");
        }

        setState(SessionState.INACTIVE);
    }

    /**
     * Clearing sessionDir lets the next setup create a fresh directory. It also lets
     * SessionRecovery treat the old directory as finished rather than live. Uploading starts only
     * after the session log is written and the session is reset.
     */
    public static void saveSession() {
        InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance();
        inAppMessageManager.setEnabled(false);
        inAppMessageManager.clear();
        PushSettings.clearTrackedIds();
        EventChunkUploaderList.removeStaleUploaders();
        EventTracker.moveToBackground();
        Logger.writeSessionLog();
        Logger.resetSession();
        DateFormatter.setSessionDir(null);

        FileUploader.startUploading();
    }

    /**
     * Each setter is called on a separate getCurrentSession() result, so a profile swapped in
     * between calls would receive only some of the values.
     */
    public static void sendProfile() {
        if (PrivacyConsent.isOptedIn()) {
            DateFormatter.getCurrentSession().setLocale();
            DateFormatter.getCurrentSession().setTimeZone();
            DateFormatter.getCurrentSession().setLastSessionDate(getSessionDate());
        } else {
            Logger.logVerbose("Didn't track user profile automatically: end user opted out.");
        }
    }

    /**
     * A null name gives "" with a warning. A name longer than 32 characters gives its first 32;
     * for example, a 40-character name keeps characters 0 to 31 and logs both versions. Any other
     * name, including "", is returned unchanged.
     */
    public static String getTrimmedVersionName() {
        String versionName = ConfigManager.getVersionName();
        if (versionName == null) {
            String message = "The version name must not be empty.\nPlease confirm your build.gradle config file.";
            Logger.logWarning("Empty version name : " + message);
            return "";
        }
        if (ConfigManager.getVersionName().length() > 32) {
            String message = "The version name must be shorter than 32 characters. It is trimmed to fit within 32 characters.";
            String newVersionName = ConfigManager.getVersionName().substring(0,32);
            Logger.logError("Too long version name : " + message +
                    "\noriginal: '" + ConfigManager.getVersionName() + "'\ntrimmed:  '" + newVersionName + "'");
            return newVersionName;
        }
        return versionName;
    }

    /**
     * Uses mkdir, not mkdirs, so the pending-recovery directory must already exist. The new
     * directory is published through setSessionDir before the files are written, so
     * startSessionInBackground can delete it when a later step returns false.
     */
    public static boolean writeSessionFiles() {
        File sessionDir = new File(ReproUtils.getPendingRecoveryDir(), ReproUtils.formatCompactDate(DateFormatter.sessionDate));
        if (!sessionDir.mkdir()) {
            Logger.logVerbose("Failed to create session directory.");
            return false;
        }
        DateFormatter.setSessionDir(sessionDir);

        // create responded_at.json
        JSONObject respondedAt = null;
        try {
            respondedAt = new JSONObject() {{
                // Stores the server time offset under "responded_at"; SessionRecovery reads it
                // back as a long and hands it to TimeAdjuster.adjust.
                put("responded_at", ConfigManager.config.getServerTimeOffset());
            }};
        } catch (JSONException e) {
            String msg = "Failed to build json for responded at json";
            ErrorReporter.logExceptionError(msg, e);
            return false;
        }

        try {
            ReproUtils.writeJson(respondedAt, new File(sessionDir, "responded_at.json"), false);
            ReproUtils.writeJson(DateFormatter.buildSessionContext(null), new File(sessionDir, "context.json"), false);
        } catch (IOException e) {
            String msg = "Failed to save json to file";
            ErrorReporter.logExceptionError(msg, e);
            return false;
        }

        return true;
    }
}
