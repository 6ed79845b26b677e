/*
 * Supplies a ConfigData whose isEnabled is always false; each get returns a new lambda.
 */
package unnamed;

import javax.inject.Provider;

/** Default source of ConfigDataProvider. The caller names no flag, so the value is its default, false. */
public final class ConfigModule implements Provider<ConfigData> {
    @Override
    public ConfigData get() {
        return () -> false;
    }
}
