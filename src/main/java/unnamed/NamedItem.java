/*
 * Contract for objects that expose a label as a string.
 */
package unnamed;

public interface NamedItem {
    String getLabel();
}
