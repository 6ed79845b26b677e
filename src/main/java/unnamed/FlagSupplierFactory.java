/*
 * Memoizes a supplier with double-checked locking on a volatile flag.
 */
package unnamed;

/** Wraps a supplier so that it is asked once and its value is kept. */
public final class FlagSupplierFactory {
    private FlagSupplierFactory() {
    }

    public static <T> FlagLazySupplier<T> create(final FlagLazySupplier<T> delegate) {
        return new FlagLazySupplier<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            // value is written before the volatile initialized, so a thread seeing
                            // true also sees the value; a null result is cached too and delegate
                            // is never asked again.
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
