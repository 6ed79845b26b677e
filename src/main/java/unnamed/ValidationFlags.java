package unnamed;

/**
 * Provides access to the validation flag of the app-measurement feature.
 */
public final class ValidationFlags implements FlagProvider {

    /**
     * Read under the measurement package. It defaults to true when no override is set.
     */
    public static final Flag<Boolean> valueAndCurrencyFlag =
            new FlagFactory(FlagHelper.forPackage("com.google.android.gms.measurement"))
            .createFlag(
                    "measurement.validation.value_and_currency_params",
                    true);

    /**
     * Returns the value of the flag measurement.validation.value_and_currency_params.
     */
    @Override
    public final boolean isEnabled() {
        return valueAndCurrencyFlag.get().booleanValue();
    }
}
