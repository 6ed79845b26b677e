/*
 * Static front for analytics. Event helpers build a parameter Bundle and end in send, while
 * attribute helpers end in setUserProperty; both fetch the FirebaseAnalytics instance from
 * TopupApplication on every call. A null instance or name reduces a call to a debug log. Runtime
 * errors from the name mapping or from Firebase are logged, not thrown.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanretix.topup.TopupApplication;

/**
 * The app's marketing events and subscriber attributes ("User Stage", "User 4G"...), sent to
 * Firebase Analytics as events and user properties. Nothing fails before Firebase is set up.
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";

    private EventLogger() {
    }

    /** Logs a named event. */
    public static void logEvent(String name) {
        send(name, new Bundle());
    }

    /** Records a subscriber attribute, e.g. logEvent("User 4G", "YES"). */
    public static void logEvent(String key, String value) {
        // This overload records a user property and logs no event.
        setUserProperty(key, value);
    }

    /**
     * log, track and logView are aliases that log the event with no parameters.
     */
    public static void log(String name) {
        logEvent(name);
    }

    public static void track(String name) {
        logEvent(name);
    }

    public static void logView(String name) {
        logEvent(name);
    }

    /** Logs the event with a "value" parameter. */
    public static void logEventWithValue(String name, String value) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.VALUE, value);
        send(name, params);
    }

    /** Logs a purchase of amount dong: the item name and category go as parameters. */
    public static void logRevenue(int amount, String itemName, String category) {
        Bundle params = new Bundle();
        // The amount goes in as a long under VALUE, paired with a fixed VND currency code.
        params.putLong(FirebaseAnalytics.Param.VALUE, amount);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "VND");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        send(FirebaseAnalytics.Event.PURCHASE, params);
    }

    public static void setUserProperty(String key, String value) {
        Logger.debug(TAG, key + " = " + value);
        FirebaseAnalytics firebase = TopupApplication.getFirebaseAnalytics();
        if (firebase == null || key == null) {
            return;
        }
        try {
            String name = Analytics.eventName(key);
            // The mapped name is cut to its first 24 characters: a 30-character name keeps
            // characters 0 to 23, and a 10-character name is unchanged.
            firebase.setUserProperty(name.length() > 24 ? name.substring(0, 24) : name, value);
        } catch (RuntimeException e) {
            Logger.error(TAG, String.valueOf(e));
        }
    }

    /** "YES" or "NO", the form the attributes are recorded in. */
    public static String toYesNo(boolean value) {
        return value ? "YES" : "NO";
    }

    private static void send(String name, Bundle params) {
        Logger.debug(TAG, name + " " + params);
        FirebaseAnalytics firebase = TopupApplication.getFirebaseAnalytics();
        if (firebase == null || name == null) {
            return;
        }
        try {
            firebase.logEvent(Analytics.eventName(name), params);
        } catch (RuntimeException e) {
            Logger.error(TAG, String.valueOf(e));
        }
    }
}
