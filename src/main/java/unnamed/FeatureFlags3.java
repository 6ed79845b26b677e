/*
 * Supplies a FeatureFlagSet through a memoized provider and offers static shortcuts that read
 * single flags from the shared INSTANCE. Each static accessor goes through INSTANCE.get(), so
 * replacing INSTANCE changes what all four report.
 */
package unnamed;

import javax.inject.Provider;

public final class FeatureFlags3 implements Provider<FeatureFlagSet> {
  public final Provider<FeatureFlagSet> provider;

  public static FeatureFlags3 INSTANCE = new FeatureFlags3();

  public FeatureFlags3() {
    this(ProviderUtil.memoize(new FeatureFlagsProvider()));
  }

  public FeatureFlags3(Provider<FeatureFlagSet> delegate) {
    this.provider = ProviderUtil.memoize(delegate);
  }

  @Override
  public final FeatureFlagSet get() {
    return provider.get();
  }

  public static boolean isFeatureA() {
    return INSTANCE.get().isFeatureA();
  }

  public static boolean isFeatureB() {
    return INSTANCE.get().isFeatureB();
  }

  public static boolean isFeatureC() {
    return INSTANCE.get().isFeatureC();
  }

  public static boolean isFeatureD() {
    return INSTANCE.get().isFeatureD();
  }
}
