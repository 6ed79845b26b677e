/*
 * Holds one JSON object of remote config values and an updating flag, both guarded by the instance
 * lock so that reads never see a half-made replacement.
 */
package io.repro.android.remoteconfig;

import org.json.JSONObject;

/**
 * The remote config values of the current session, as given in the config answer's
 * "remote_config". startUpdates keeps them, stopUpdates marks them as no longer updated.
 */
public class RemoteConfig {
    private JSONObject values = new JSONObject();
    private boolean updating = false;

    public RemoteConfig() {}

    /** @param remoteConfig the config answer's remote_config; null keeps an empty set. */
    public synchronized void startUpdates(JSONObject remoteConfig) {
        // Keeps the given object itself, so later changes made to it by the caller show up in
        // getString.
        values = remoteConfig == null ? new JSONObject() : remoteConfig;
        updating = true;
    }

    public synchronized void stopUpdates() {
        // Only clears the flag; the values stay readable.
        updating = false;
    }

    public synchronized boolean isUpdating() {
        return updating;
    }

    /** The value for the key as text, or the default when absent. */
    public synchronized String getString(String key, String defaultValue) {
        // Numbers and booleans come back in their text form through optString.
        return values.has(key) ? values.optString(key, defaultValue) : defaultValue;
    }
}
