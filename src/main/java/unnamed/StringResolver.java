/*
 * Single-method lookup that maps a key to a string, given a fallback.
 */
package unnamed;

/** Resolves a string by key, with a default value. */
public interface StringResolver {
    String resolve(String key, String defaultValue);
}
