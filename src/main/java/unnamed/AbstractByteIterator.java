/*
 * Base for byte iterators where the generic next() boxes the value of nextByte() and removal is
 * never supported.
 */
package unnamed;

/** Byte iterator base: boxing next() goes through nextByte(), remove() unsupported. */
public abstract class AbstractByteIterator implements ByteStream {
    @Override
    public final Object next() {
        // Boxes each byte, so callers that want to avoid allocation should call nextByte()
        // directly.
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
