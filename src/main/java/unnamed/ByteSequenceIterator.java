/*
 * Walks a ByteSequence from index 0 upward and returns primitive bytes. The size is read once at
 * construction, so the sequence's length must not change while iterating.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteSequenceIterator extends AbstractByteIterator {
    public final ByteSequence bytes;
    public int position = 0;
    public final int size;

    public ByteSequenceIterator(ByteSequence bytes) {
        this.bytes = bytes;
        this.size = bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final byte nextByte() {
        int current = this.position;
        // Past the end it throws NoSuchElementException, as the Iterator contract requires,
        // instead of reading out of range.
        if (current >= this.size) {
            throw new NoSuchElementException();
        }
        this.position = current + 1;
        return this.bytes.byteAt(current);
    }
}
