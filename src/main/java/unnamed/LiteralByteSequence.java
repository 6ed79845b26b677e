/*
 * Presents a byte array as a ByteSequence without copying it, so later changes to the array show
 * through. byteAt throws ArrayIndexOutOfBoundsException outside 0 to size minus 1.
 */
package unnamed;

/** Byte sequence over a whole array (protobuf ByteString.LiteralByteString). */
public class LiteralByteSequence extends ByteSequence {
    public final byte[] bytes;

    public LiteralByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }
}
