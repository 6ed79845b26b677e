package unnamed;

/**
 * Process-wide source of configuration flags. The default provider gives every flag its default
 * value; subclasses (TrueFlagProvider) resolve them otherwise.
 */
public class ConfigProvider2 {
    public static volatile ConfigProvider2 instance = new ConfigProvider2();

    public static ConfigProvider2 getInstance() {
        return instance;
    }

    public final ConfigFlag<Boolean> getFlag(String key, boolean defaultValue) {
        return resolveBoolean(key, defaultValue);
    }

    public ConfigFlag<Boolean> resolveBoolean(String key, boolean defaultValue) {
        return new FlagResultImpl<>(defaultValue, key);
    }
}
