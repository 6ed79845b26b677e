/*
 * Declares a generic no-argument source of values of type T.
 */
package unnamed;

public interface ValueSupplier<T> {
    T get();
}
