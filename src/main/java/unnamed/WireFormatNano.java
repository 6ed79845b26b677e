/*
 * Shared zero-length arrays, so callers can reuse one empty instance instead of allocating a new
 * one each time.
 */
package unnamed;

/** Shared empty arrays of repeated nano fields (protobuf-nano WireFormatNano). */
public final class WireFormatNano {
    public static final int[] a = new int[0];
    public static final long[] b = new long[0];
    public static final String[] c = new String[0];
}
