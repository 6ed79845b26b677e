/*
 * Adapts a byte stream to boxed iteration: next boxes nextByte, and remove always throws.
 */
package unnamed;

public abstract class ByteIterator
        implements ByteStream {

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return Byte.valueOf(nextByte());
    }

}
