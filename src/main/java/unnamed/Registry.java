/*
 * Answers whether a class is registered and returns its Summary.
 */
package unnamed;

public interface Registry {
    boolean contains(Class<?> cls);

    Summary lookup(Class<?> cls);
}
