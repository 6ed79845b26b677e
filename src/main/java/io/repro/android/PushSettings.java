/*
 * Records the opening of push notifications. trackNotification sends an open event at once when
 * the session state is ACTIVE; otherwise it persists the id and time in default SharedPreferences
 * through NotificationStore. flushPendingNotifications later replays those entries with their
 * original times and clears them. The in-memory trackedIds, guarded by lock, together with the
 * stored list keep one id from being tracked twice. The class also reports whether notifications
 * can be shown on the device and fetches the Firebase instance id token for a callback. Loading
 * the class removes keys stored under the older key base.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

/**
 * This is a helper class for push notifications.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class PushSettings {
    public interface TokenCallback {
        void onTokenReceived(String iid);
    }

    public static final Object lock = new Object();
    // Ids tracked in this process; entries are removed only by clearTrackedIds.
    public static ArrayList<String> trackedIds = new ArrayList<>();

    static {
        // Runs once when the class loads, before any method here. clearLegacyKeys catches every
        // Exception, so a missing application cannot make class loading fail.
        NotificationStore.clearLegacyKeys();
    }

    /**
     * Stores local notification data.
     */
    public static final class TrackedNotification {
        public final String notificationId;
        public final Date trackedAt;

        public TrackedNotification(String notificationId, Date trackedAt) {
            this.notificationId = notificationId;
            this.trackedAt = trackedAt;
        }

        public String getNotificationId() {
            return notificationId;
        }

        public Date getTrackedAt() {
            return trackedAt;
        }
    }

    // Looks the class up by name so fetchInstanceId can bail out before touching Firebase types.
    public static boolean isFirebaseAvailable() {
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Replays stored opens with their saved times, whatever the session state, and adds each id to
    // trackedIds. The store is then cleared in full, including entries skipped for a null or empty
    // id or a null date.
    public static void flushPendingNotifications() {

        final Application app = ReproUtils.getApplication();
        if (app == null) {
            Logger.logVerbose("PushNotification: failed to get context");
            return;
        }

        for (TrackedNotification trackedNotification: NotificationStore.loadTrackedNotifications(app)) {
            String notificationId = trackedNotification.getNotificationId();
            Date date = trackedNotification.getTrackedAt();
            if (notificationId == null || notificationId.isEmpty()
                    || date == null) {
                Logger.logVerbose("PushNotification: value is null or empty.");
                continue;
            }
            EventTracker.trackOpenPushNotificationAt(notificationId, date);
            addTrackedId(notificationId);
        }
        NotificationStore.clearTrackedNotifications(app);
    }

    /**
     * Returns whether notifications are enabled.
     * @param context Current Context
     * @return Whether notifications are enabled.
     */
    public static boolean isEnabled(Context context) { return canShowNotifications(context); }

    public static boolean canShowNotifications(Context context) {
        final int SDK_INT = Build.VERSION.SDK_INT;
        // Up to API 18 the answer is always true. APIs 19 to 23 query the app op through
        // reflection. From API 24, NotificationManager.areNotificationsEnabled answers.
        if (SDK_INT <= 18)  {
            // Always treated as enabled.
            return true;
        } else if (SDK_INT <= 23) {

            // Checks OP_POST_NOTIFICATION through reflection.
            final AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final ApplicationInfo appInfo = context.getApplicationInfo();
            final String pkg = context.getApplicationContext().getPackageName();
            final int uid = appInfo.uid;

            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is static, so Field.get ignores its argument.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(opsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Throwable e) {
                // Any reflection failure, such as a missing field or method, is treated as
                // enabled.
                return true;
            }
        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        }
    }

    /**
     * Tracks the opening of the notification with the given ID. While the session is not
     * active, the notification is saved to the shared preferences to be tracked later.
     *
     * @param context current Context.
     * @param notificationId Notification Id.
     */
    public static synchronized void trackNotification(final Context context,
                                                      final String notificationId) {
        // Synchronized on PushSettings, so concurrent calls are checked and recorded one at a
        // time.
        if (context == null) {
            ErrorReporter.logError("Failed to track notification: Context is null");
            return;
        }

        if (notificationId == null || notificationId.equals("")) {
            Logger.logWarning("Notification ID cannot be null or empty");
            return;
        }

        // An id found either in storage or in trackedIds is ignored. For example, an id saved
        // while inactive and tracked again before flushing is skipped because
        // isNotificationTracked finds it.
        if (!NotificationStore.isNotificationTracked(context, notificationId) && !isTracked(notificationId)) {
            if (DateFormatter.getState() == DateFormatter.SessionState.ACTIVE) {
                EventTracker.trackOpenPushNotification(notificationId);
                addTrackedId(notificationId);
            } else {
                NotificationStore.saveTrackedNotification(context, new TrackedNotification(notificationId, new Date()));
            }
        }
    }

    /**
     * @param callback function which receives the Firebase InstanceId value as String.
     */
    public static void fetchInstanceId(final TokenCallback callback) {
        // On every failure path the callback is never called; it only receives the token from a
        // successful, non-null result.
        if (!isFirebaseAvailable()) {
            Logger.logWarning("FirebaseInstanceId not found");
            return;
        }
        Task<InstanceIdResult> task;
        try {
            FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
            if (instance == null) {
                Logger.logWarning("FirebaseInstanceId Instance is null.");
                return;
            }
            task = instance.getInstanceId();
        } catch (NoSuchMethodError e) {
            Logger.logWarning("Method getInstanceId() not found. Using older versions of 'FirebaseInstanceId'?");
            return;
        }

        task.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Logger.logError("getInstanceId failed", task.getException());
                    return;
                }
                InstanceIdResult result = task.getResult();
                if (result == null) {
                    Logger.logError("InstanceIdResult is null");
                    return;
                }
                String token = result.getToken();
                callback.onTokenReceived(token);
            }
        });
    }

    // Duplicates are allowed; isTracked only asks whether an id is present.
    public static void addTrackedId(@NonNull String notificationId) {
        synchronized (lock) {
            trackedIds.add(notificationId);
        }
    }

    public static void clearTrackedIds() {
        synchronized (lock) {
            trackedIds.clear();
        }
    }

    public static boolean isTracked(@NonNull String notificationId) {
        synchronized (lock) {
            return trackedIds.contains(notificationId);
        }
    }

    /**
     * Stores the information of local notifications in the shared preference.
     */
    @SuppressLint("CommitPrefEdits")
    public static class NotificationStore {

        /**
         * Example keys for base B: countKey gives "B.count", idKey(B, 2) gives "B[2].id", and
         * trackedAtKey(B, 2) gives "B[2].tracked_at". Locale.US keeps the index digits ASCII.
         */
        public static String countKey(String key) {
            return String.format(Locale.US,"%s.count", key);
        }

        public static String idKey(String key, int index) {
            return String.format(Locale.US,"%s[%d].id", key, index);
        }

        public static String trackedAtKey(String key, int index) {
            return String.format(Locale.US,"%s[%d].tracked_at", key, index);
        }

        /**
         * Remove legacy information of local notifications in the shared preference.
         */
        public static void clearLegacyKeys() {
            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ReproUtils.getApplication());
                SharedPreferences.Editor editor = pref.edit();
                String notificationOpenedKeyBase = "io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE";
                // The legacy entries are indexed 0 to count-1, so every indexed pair is removed
                // before the count key itself.
                int count = pref.getInt(countKey(notificationOpenedKeyBase), 0);
                for (int i = 0; i < count; ++i) {
                    editor.remove(idKey(notificationOpenedKeyBase, i));
                    editor.remove(trackedAtKey(notificationOpenedKeyBase, i));
                }
                editor.remove(countKey(notificationOpenedKeyBase));
                editor.apply();
            } catch (Exception e) {
                // do nothing
            }
        }

        /**
         * Saves the local push notification to the shared preferences so that it can be
         * tracked later.
         */
        public static synchronized void saveTrackedNotification(Context context, TrackedNotification trackedNotification) {
            // Appends at index count and then raises the count. With count 2 it writes [2].id and
            // [2].tracked_at and sets count to 3. Static synchronized methods share the
            // NotificationStore lock, so this read-modify-write does not interleave with the
            // others. commit writes synchronously, and any exception silently drops the entry.
            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = pref.edit();
                String notificationOpenedKeyBase = "io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2";
                int count = pref.getInt(countKey(notificationOpenedKeyBase), 0);

                editor.putInt(countKey(notificationOpenedKeyBase), count+1);
                editor.putString(idKey(notificationOpenedKeyBase, count), trackedNotification.getNotificationId());

                // Stored as a formatCompactDate string, which loadTrackedNotifications reads back
                // with parseCompactDate.
                String formattedDate = ReproUtils.formatCompactDate(trackedNotification.getTrackedAt());
                editor.putString(trackedAtKey(notificationOpenedKeyBase, count), formattedDate);
                editor.commit();
            } catch (Exception e) {
                // do nothing
            }
        }

        /**
         * Loads all tracked local notifications from the sdk local storage.
         * @return List of TrackedNotification
         */
        public static synchronized ArrayList<TrackedNotification> loadTrackedNotifications(Context context) {
            // Entries are skipped when the id or time is missing or the date does not parse. On an
            // exception, the entries collected so far are returned.
            ArrayList<TrackedNotification> results = new ArrayList<>();
            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                String notificationOpenedKeyBase = "io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2";
                int trackedNotificationsCount = pref.getInt(countKey(notificationOpenedKeyBase), 0);

                for (int i = 0; i < trackedNotificationsCount; i++) {
                    String id = pref.getString(idKey(notificationOpenedKeyBase, i), "");
                    String trackedAt = pref.getString(trackedAtKey(notificationOpenedKeyBase, i), "");

                    if (id.isEmpty() || trackedAt.isEmpty()) {
                        continue;
                    }

                    Date trackedAtDate = ReproUtils.parseCompactDate(trackedAt);
                    if (trackedAtDate != null) {
                        results.add(new TrackedNotification(id, trackedAtDate));
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
            return results;
        }

        /**
         * Clear all tracked local notifications from the sdk local storage.
         */
        public static synchronized void clearTrackedNotifications(Context context) {
            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = pref.edit();
                String notificationOpenedKeyBase = "io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2";
                // All indexed pairs below the stored count and the count key are removed, and then
                // committed synchronously.
                int count = pref.getInt(countKey(notificationOpenedKeyBase), 0);

                for (int i = 0; i < count; i++) {
                    editor.remove(idKey(notificationOpenedKeyBase, i));
                    editor.remove(trackedAtKey(notificationOpenedKeyBase, i));
                }
                editor.remove(countKey(notificationOpenedKeyBase));
                editor.commit();
            } catch (Exception e) {
                // do nothing
            }
        }

        /**
         * Returns whether a notification with the given ID is already stored.
         *
         * @param context app context
         * @param notificationId The ID of the received notification
         * @return True if the specified notification is already tracked; otherwise false.
         */
        public static synchronized boolean isNotificationTracked(Context context, String notificationId) {
            // Scans the full stored list each time. The lock is re-entered through
            // loadTrackedNotifications, which Java permits. trackNotification rejects a null id
            // before calling this.
            try {
                ArrayList<TrackedNotification> notifications = loadTrackedNotifications(context);
                for (TrackedNotification notification:
                        notifications) {
                    if (notificationId.equals(notification.getNotificationId())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
            return false;
        }
    }
}
