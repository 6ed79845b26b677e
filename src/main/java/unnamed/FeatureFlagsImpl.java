/*
 * Three boolean switches, answered false by FeatureFlagsFactory's instances.
 */
package unnamed;

/** The three flags read through FeatureFlags. */
public interface FeatureFlagsImpl {
    boolean aWaveFirst();

    boolean aWaveSecond();

    boolean aWaveThird();
}
