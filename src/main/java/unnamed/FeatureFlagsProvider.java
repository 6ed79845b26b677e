/*
 * Provider giving a new FeatureFlagSet on every get whose four methods all return false without
 * reading any store or setting.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Default source of FeatureFlags3 and FeatureFlagsSource. The callers name no flag, so each value
 * is its default, false.
 */
public final class FeatureFlagsProvider implements Provider<FeatureFlagSet> {
    @Override
    public FeatureFlagSet get() {
        // Nothing is cached, so instances differ by identity even though their answers are always
        // the same.
        return new FeatureFlagSet() {
            @Override
            public boolean isFeatureA() {
                return false;
            }

            @Override
            public boolean isFeatureB() {
                return false;
            }

            @Override
            public boolean isFeatureC() {
                return false;
            }

            @Override
            public boolean isFeatureD() {
                return false;
            }
        };
    }
}
