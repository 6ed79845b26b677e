package unnamed;

/** Default ConfigProvider: supplies no overrides. */
public final class DefaultConfigProvider implements ConfigProvider {
    public DefaultConfigProvider(Object unused) {
    }
}
