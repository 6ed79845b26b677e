/*
 * Gives static access to three feature flags through a shared instance that wraps a
 * FeatureFlagsImpl provider passed through ProviderUtil.memoize. Each static getter resolves the
 * implementation through that provider and reads one flag.
 */
package unnamed;

import javax.inject.Provider;

public final class FeatureFlags implements Provider {
    /**
     * Built at class load with the no-arg constructor, which supplies a FeatureFlagsFactory.
     */
    public static FeatureFlags instance = new FeatureFlags();
    public final Provider<FeatureFlagsImpl> provider;

    public FeatureFlags(Provider<FeatureFlagsImpl> provider) {
        this.provider = ProviderUtil.memoize(provider);
    }

    public static boolean getAWaveFirst() {
        return ((FeatureFlagsImpl) instance.get()).aWaveFirst();
    }

    public static boolean getAWaveSecond() {
        return ((FeatureFlagsImpl) instance.get()).aWaveSecond();
    }

    public static boolean getAWaveThird() {
        return ((FeatureFlagsImpl) instance.get()).aWaveThird();
    }

    @Override
    public final Object get() {
        return (FeatureFlagsImpl) provider.get();
    }

    public FeatureFlags() {
        this(ProviderUtil.memoize(new FeatureFlagsFactory()));
    }
}
