/*
 * Adds a copy operation to a message type that is also Cloneable.
 */
package unnamed;

public interface MutableMessage extends MessageLite, Cloneable {
  MutableMessage copy();
}
