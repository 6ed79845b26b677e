/*
 * Keeps string settings per app id in a map of maps, where each app's inner map is created on its
 * first put. It also holds one nullable enabled override. Reads return null for an unknown app or
 * key, and shouldTrackResetTime is true only when the stored value is exactly "1".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Per-app measurement settings (the config values a server sends for an app id). */
public final class SettingsStore {
    private final Map<String, Map<String, String>> values = new HashMap<>();
    /**
     * Null means no override; hasEnabledOverride tests only presence, not the value, so an
     * override of false also counts.
     */
    private Boolean enabledOverride;

    public synchronized void put(String appId, String key, String value) {
        Map<String, String> map = values.get(appId);
        if (map == null) {
            map = new HashMap<>();
            values.put(appId, map);
        }
        map.put(key, value);
    }

    /** The setting's value for the app, or null when none is set. */
    public synchronized String getValue(String appId, String key) {
        Map<String, String> map = values.get(appId);
        return map == null ? null : map.get(key);
    }

    /** Whether a reset of analytics data is recorded with its time for this app. */
    public boolean shouldTrackResetTime(String appId) {
        return "1".equals(getValue(appId, "measurement.reset_analytics.persist_time"));
    }

    /** Whether measurement-enabled is set from the manifest, so a reset leaves it alone. */
    public synchronized boolean hasEnabledOverride() {
        return enabledOverride != null;
    }

    public synchronized void setEnabledOverride(Boolean enabled) {
        this.enabledOverride = enabled;
    }
}
