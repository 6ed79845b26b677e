/*
 * Turns screen views and category/action/label events into Firebase Analytics events through one
 * private send method. Every public alias ends in logScreen or one of the two logEvent overloads.
 * send always writes a debug log first. It then does nothing if there is no FirebaseAnalytics
 * instance or the name is null, and it catches runtime exceptions so tracking never breaks the
 * caller. Names pass through eventName to fit Firebase's naming rules.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanretix.topup.TopupApplication;

/**
 * The app's screen and click tracking (category / action / label, as Google Analytics names
 * them), sent to Firebase Analytics. Nothing is sent, and nothing fails, before the application
 * has set Firebase up. The other method names are the ones screens call the same two calls by.
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    private Analytics() {
    }

    /** Logs a screen view (Firebase's "screen_view" event) under the screen's name. */
    public static void logScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        // The class parameter repeats the screen name, as no class is passed in.
        params.putString("screen_class", screenName);
        send("screen_view", params);
    }

    /** Logs an event; the label names the Firebase event and the three values go as parameters. */
    public static void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        // A null or empty label makes the action the event name, e.g. ("home", "click", "") is
        // sent as "click".
        send(label != null && !label.isEmpty() ? label : action, params);
    }

    /** Logs an event with no parameters. */
    public static void logEvent(String name) {
        send(name, new Bundle());
    }

    public static void trackScreen(String screenName) {
        logScreen(screenName);
    }

    public static void logScreenView(String screenName) {
        logScreen(screenName);
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void sendEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logClickEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void track(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void track(String name) {
        logEvent(name);
    }

    public static void log(String name) {
        logEvent(name);
    }

    private static void send(String name, Bundle params) {
        Logger.debug(TAG, name + " " + params);
        FirebaseAnalytics firebase = TopupApplication.getFirebaseAnalytics();
        if (firebase == null || name == null) {
            return;
        }
        try {
            firebase.logEvent(eventName(name), params);
        } catch (RuntimeException e) {
            Logger.error(TAG, String.valueOf(e));
        }
    }

    /** Firebase accepts letters, digits and '_' only, at most 40 characters, starting with a letter. */
    public static String eventName(String name) {
        // Every disallowed character becomes '_', e.g. "buy data-4G" becomes "buy_data_4G".
        String cleaned = name.replaceAll("[^A-Za-z0-9_]", "_");
        if (cleaned.isEmpty() || !Character.isLetter(cleaned.charAt(0))) {
            // A name that is empty or starts with a digit or '_' gets the "e_" prefix, so
            // "4g_click" becomes "e_4g_click". The 40-character cut comes afterwards, so the
            // prefix is always kept.
            cleaned = "e_" + cleaned;
        }
        return cleaned.length() > 40 ? cleaned.substring(0, 40) : cleaned;
    }
}
