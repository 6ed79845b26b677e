/*
 * Common read hook of the preferences, provider and GServices readers.
 */
package unnamed;

/** Reads the raw value stored for a flag name, or null. */
public interface FlagReader {
    Object read(String name);
}
