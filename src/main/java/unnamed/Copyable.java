/*
 * Card item that can produce a copy of itself.
 */
package unnamed;

public interface Copyable extends CardItem, Cloneable {
    Copyable copy();
}
