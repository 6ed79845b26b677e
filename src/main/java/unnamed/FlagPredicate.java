/*
 * Generic one-argument function; FlagConfigSource holds one mapping Context to Boolean.
 */
package unnamed;

/** A function from A to B, used to decide whether a store may be read for a context. */
public interface FlagPredicate<A, B> {
    B apply(A input);
}
