/*
 * Declares two independent boolean switches that implementations answer on each call.
 */
package unnamed;

/** Accessor of the measurement audience filter flags. */
public interface AudienceFlags {
    boolean isSequenceFiltersEnabled();

    boolean isSequenceFiltersBundleTimestampEnabled();
}
