/*
 * Exposes one string value to callers through a single getter method.
 */
package unnamed;

public interface NamedValue {
  public String getValue();
}
