/*
 * Declares a no-argument method returning a value of type V.
 */
package unnamed;

public interface Supplier<V> {
   V get();
}
