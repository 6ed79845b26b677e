/*
 * Rejects an offset and byte count that would run past a span of size bytes, throwing with all
 * three values.
 */
package unnamed;

/** Range checks for byte operations. */
public final class ByteUtil {
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // Either value negative makes the OR negative; subtracting avoids overflow, so size 10,
        // offset 4, count 7 fails as 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
