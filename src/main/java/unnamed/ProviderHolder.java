package unnamed;

/**
 * Holds the process-wide service locator; volatile so a replacement set on one thread is seen by
 * readers on others.
 */
public final class ProviderHolder {
    public static volatile ServiceLocator provider = new DefaultServiceLocator(null);

    public static ServiceLocator getProvider() {
        return provider;
    }
}
