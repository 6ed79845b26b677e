/*
 * A list contract that can be frozen: makeImmutable and isModifiable report and set the frozen
 * state, and mutableCopyWithCapacity gives a writable copy.
 */
package unnamed;

import java.util.List;

/** List field of a message that can be frozen (protobuf Internal.ProtobufList). */
public interface ProtobufList<E> extends List<E> {
    void makeImmutable();

    boolean isModifiable();

    /** Returns a mutable copy holding at least capacity elements. */
    ProtobufList<E> mutableCopyWithCapacity(int capacity);
}
