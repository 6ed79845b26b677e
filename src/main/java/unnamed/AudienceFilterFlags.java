/*
 * Exposes two boolean measurement flags for audience sequence filters through the AudienceFlags
 * interface, both defaulting to false. The static initializer creates them once from a factory
 * scoped to the measurement package, and each getter unboxes the flag's current value on every
 * call.
 */
package unnamed;

public final class AudienceFilterFlags implements AudienceFlags {
    public static final Flag<Boolean> sequenceFilters;
    public static final Flag<Boolean> sequenceFiltersBundleTimestamp;

    static {
        FlagFactory factory = new FlagFactory(FlagHelper.forPackage("com.google.android.gms.measurement"));
        sequenceFilters = factory.createBooleanFlag("measurement.audience.sequence_filters", false);
        sequenceFiltersBundleTimestamp = factory.createBooleanFlag("measurement.audience.sequence_filters_bundle_timestamp", false);
        factory.createLongFlag("measurement.id.audience.sequence_filters", 0L);
    }

    @Override
    public final boolean isSequenceFiltersEnabled() {
        return sequenceFilters.get().booleanValue();
    }

    @Override
    public final boolean isSequenceFiltersBundleTimestampEnabled() {
        return sequenceFiltersBundleTimestamp.get().booleanValue();
    }
}
