/*
 * Supplies the FeatureFlagSet through a static shared instance; each static check reads one flag
 * from it.
 */
package unnamed;

import javax.inject.Provider;

public final class FeatureFlagsSource implements Provider<FeatureFlagSet> {

  public static FeatureFlagsSource instance = new FeatureFlagsSource();
  public final Provider<FeatureFlagSet> provider;



  public FeatureFlagsSource() {
    // The default FeatureFlagsProvider is passed through ProviderUtil.memoize here and again by
    // the constructor this one delegates to.
    this(ProviderUtil.memoize(new FeatureFlagsProvider()));
  }

  public FeatureFlagsSource(Provider<FeatureFlagSet> provider) {
    // Any provider given here is wrapped with ProviderUtil.memoize before get() reads from it.
    this.provider = ProviderUtil.memoize(provider);
  }
    /**
     * Return whether the feature is enabled.
     */
    public static boolean isFeatureA() {
        return instance.get().isFeatureA();
    }

    /**
     * Return whether the feature is enabled.
     */
    public static boolean isFeatureB() {
        return instance.get().isFeatureB();
    }

    /**
     * Return whether the feature is enabled.
     */
    public static boolean isFeatureC() {
        return instance.get().isFeatureC();
    }



  @Override
  public FeatureFlagSet get() {
    return provider.get();
  }
}
