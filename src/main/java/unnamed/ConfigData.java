/*
 * Exposes one boolean, so a lambda can implement it.
 */
package unnamed;

/** The flag read through ConfigDataProvider. */
public interface ConfigData {
    boolean isEnabled();
}
