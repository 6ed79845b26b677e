/*
 * Hands out boolean flags from one replaceable process-wide provider. getFlag is final and
 * forwards to resolveBoolean, the one method subclasses change.
 */
package unnamed;

/**
 * Process-wide source of configuration flags. The default provider gives every flag its default
 * value; subclasses (TrueFlagProvider) resolve them otherwise.
 */
public class ConfigFlagProvider {
    /**
     * Volatile, so a replacement made on one thread is seen by readers on other threads.
     */
    public static volatile ConfigFlagProvider instance = new ConfigFlagProvider();

    public static ConfigFlagProvider getInstance() {
        return instance;
    }

    public final ConfigFlag<Boolean> getFlag(String key, boolean defaultValue) {
        return resolveBoolean(key, defaultValue);
    }

    public ConfigFlag<Boolean> resolveBoolean(String key, boolean defaultValue) {
        return new FlagResultImpl<>(defaultValue, key);
    }
}
