package unnamed;

/**
 * A flag provider that resolves every boolean flag to true.
 */
public final class TrueFlagProvider extends ConfigFlagProvider {
    /**
     * Ignores key and defaultValue and always returns true.
     */
    @Override
    public final ConfigFlag<Boolean> resolveBoolean(String key, boolean defaultValue) {
        return new FlagResultImpl<>(true, null);
    }
}
