/*
 * Read-only handle to one typed flag value.
 */
package unnamed;

/**
 * A configuration flag whose current value is read with get().
 */
public interface ConfigFlag<T> {
    T get();
}
