/*
 * Provider that hands out a new FeatureFlagsImpl on each get, with every flag fixed at false.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Default source of FeatureFlags. The callers name no flag, so each value is its default, false.
 */
public final class FeatureFlagsFactory implements Provider<FeatureFlagsImpl> {
    @Override
    public FeatureFlagsImpl get() {
        // Each call builds a new anonymous instance; no flag reads any store.
        return new FeatureFlagsImpl() {
            @Override
            public boolean aWaveFirst() {
                return false;
            }

            @Override
            public boolean aWaveSecond() {
                return false;
            }

            @Override
            public boolean aWaveThird() {
                return false;
            }
        };
    }
}
