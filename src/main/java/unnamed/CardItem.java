/*
 * Gives callers a fresh Copyable built from the message through copyInstance.
 */
package unnamed;

/** Message that can produce a copy of itself (protobuf MutableMessageLite root, renamed). */
public interface CardItem {
    Copyable copyInstance();
}
