/*
 * Exposes two boolean personalized-ads measurement flags, signal collection and property
 * translation, through the AdsFlags interface, both defaulting to true. The static initializer
 * creates them once from a factory scoped to the measurement package, and each getter unboxes the
 * flag's current value.
 */
package unnamed;

public final class MeasurementAdsFlags implements AdsFlags {
    public static final Flag<Boolean> personalizedAdsSignalCollection;
    public static final Flag<Boolean> personalizedAdsProperty;

    static {
        FlagFactory factory = new FlagFactory(FlagHelper.forPackage("com.google.android.gms.measurement"));
        personalizedAdsSignalCollection = factory.createBooleanFlag("measurement.personalized_ads_signals_collection_enabled",
                true);
        personalizedAdsProperty = factory.createBooleanFlag("measurement.personalized_ads_property_translation_enabled",
                true);
    }

    @Override
    public final boolean isSignalsCollectionEnabled() {
        return personalizedAdsSignalCollection.get().booleanValue();
    }

    @Override
    public final boolean isPropertyTranslationEnabled() {
        return personalizedAdsProperty.get().booleanValue();
    }
}
