/*
 * Holds a volatile, replaceable ExecutorProvider that starts as an ExecutorFactory.
 */
package unnamed;

public final class ProviderHolder {
    public static volatile ExecutorProvider provider = new ExecutorFactory();

    public static ExecutorProvider getProvider() {
        return provider;
    }
}
