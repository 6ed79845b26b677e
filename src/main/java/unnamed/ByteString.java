/*
 * Wraps a byte array and compares by content: equals and hashCode both use Arrays over the whole
 * array.
 */
package unnamed;

import java.util.Arrays;

/** Immutable byte sequence (protobuf ByteString, the members the callers use). */
public class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        // The array is stored as given, not copied, so changing it later changes size, equality
        // and hash code.
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
