/*
 * Marks a shareable, cloneable type that can produce a copy of itself.
 */
package unnamed;

public interface Duplicable extends Shareable, Cloneable {
   Duplicable copy();
}
