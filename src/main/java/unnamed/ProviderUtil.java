/*
 * Caches a provider's first result with double-checked locking. The flag, not the value, marks
 * completion, so a null result is cached too.
 */
package unnamed;

import javax.inject.Provider;

/** Wraps a provider so that it is asked once and its value is kept (Suppliers.memoize contract). */
public final class ProviderUtil {
    private ProviderUtil() {
    }

    public static <T> Provider<T> memoize(final Provider<T> delegate) {
        return new Provider<T>() {
            private volatile boolean initialized;
            private T value;

            @Override
            public T get() {
                // Fast path: after the first call, no lock is taken.
                if (!initialized) {
                    synchronized (this) {
                        // Checked again inside the lock, so two racing threads call the delegate
                        // only once.
                        if (!initialized) {
                            value = delegate.get();
                            // The volatile flag is written after value, so a thread that sees it
                            // true also sees the value.
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }

    /** Same as memoize: the delegate is asked on the first get() only. */
    public static <T> Provider<T> lazy(Provider<T> delegate) {
        return memoize(delegate);
    }
}
