/*
 * Holds setting key constants and cannot be instantiated.
 */
package unnamed;

/** Names of per-app measurement settings read through SettingsStore. */
public final class SettingKeys {
    public static final String FETCH_KEY = "measurement.upload.url";

    private SettingKeys() {
    }
}
