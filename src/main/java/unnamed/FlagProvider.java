/*
 * Declares a single boolean query for whether a feature is enabled.
 */
package unnamed;

public interface FlagProvider {
  boolean isEnabled();
}
