/*
 * Four boolean feature switches; FeatureFlagsProvider supplies an instance where all are false.
 */
package unnamed;

/** The feature flags read through FeatureFlags3 and FeatureFlagsSource. */
public interface FeatureFlagSet {
    boolean isFeatureA();

    boolean isFeatureB();

    boolean isFeatureC();

    boolean isFeatureD();
}
