/*
 * Exposes an integer count through a single method.
 */
package unnamed;

public interface Countable {
    int count();
}
