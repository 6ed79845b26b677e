/*
 * Wraps a supplier so that its first get() result is computed once, then cached and returned on
 * every later call.
 */
package unnamed;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public final class MemoizingSupplier<T> implements Supplier<T> {
    public T value;
    /**
     * Volatile so that a reader seeing true also sees the value written before it; value itself
     * depends on this ordering.
     */
    public volatile boolean initialized;
    public volatile Supplier<T> delegate;

    public MemoizingSupplier(Supplier<T> supplier) {
        Preconditions.checkNotNull(supplier);
        this.delegate = supplier;
    }

    @Override
    public final T get() {
        // Double-checked locking: the unlocked check skips the lock once the value is filled, and
        // the locked check stops two racing threads from both calling the delegate.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    T result = this.delegate.get();
                    this.value = result;
                    this.initialized = true;
                    // The delegate is no longer needed once the value is cached.
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // Shows the delegate until the first get, and the cached value after that.
        Object obj = this.delegate;
        if (obj == null) {
            String valueOf = String.valueOf(this.value);
            obj = new StringBuilder(valueOf.length() + 25).append("<supplier that returned ").append(valueOf).append(">").toString();
        }
        String valueOf2 = String.valueOf(obj);
        return new StringBuilder(valueOf2.length() + 19).append("Suppliers.memoize(").append(valueOf2).append(")").toString();
    }
}
