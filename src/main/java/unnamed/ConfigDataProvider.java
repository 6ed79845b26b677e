/*
 * Supplies ConfigData through a lazily resolved source, which defaults to ConfigModule, and
 * exposes the flag through a replaceable shared instance.
 */
package unnamed;

import javax.inject.Provider;

public final class ConfigDataProvider implements Provider {
    public final Provider<ConfigData> provider;
    /**
     * isEnabled reads through this shared instance, so the ConfigModule source is resolved lazily
     * on first use.
     */
    public static ConfigDataProvider instance = new ConfigDataProvider();

    public ConfigDataProvider() {
        this(ProviderUtil.lazy(new ConfigModule()));
    }

    public ConfigDataProvider(Provider<ConfigData> source) {
        this.provider = ProviderUtil.lazy(source);
    }

    public static boolean isEnabled() {
        // Reads whatever instance holds at call time, so replacing instance changes every later
        // result.
        return ((ConfigData) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        // Each call asks the lazy wrapper, so the source is only resolved when first needed.
        return (ConfigData) provider.get();
    }
}
