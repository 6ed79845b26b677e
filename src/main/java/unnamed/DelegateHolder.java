/*
 * Holds one process-wide, swappable ExecutorProvider, which defaults to an ExecutorFactory.
 */
package unnamed;

public final class DelegateHolder {
    public static volatile ExecutorProvider delegate = new ExecutorFactory();

    public static ExecutorProvider getDelegate() {
        return delegate;
    }
}
