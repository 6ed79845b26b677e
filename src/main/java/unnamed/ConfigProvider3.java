package unnamed;

import javax.inject.Provider;

public final class ConfigProvider3 implements Provider {
    public final Provider<ConfigData> provider;
    /**
     * isEnabled reads through this shared instance, so the ConfigModule source is resolved lazily
     * on first use.
     */
    public static ConfigProvider3 instance = new ConfigProvider3();

    public ConfigProvider3() {
        this(ProviderUtil.lazy(new ConfigModule()));
    }

    public ConfigProvider3(Provider<ConfigData> source) {
        this.provider = ProviderUtil.lazy(source);
    }

    public static boolean isEnabled() {
        return ((ConfigData) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return (ConfigData) provider.get();
    }
}
