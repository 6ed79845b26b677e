/*
 * Compares and hashes repeated String, int and long fields so that a null array and a zero-length
 * array count as one value.
 */
package unnamed;

/** Array equality and hashing of nano fields, where null equals empty (protobuf-nano InternalNano). */
public final class InternalNano {
    private static boolean empty(Object[] a) {
        return a == null || a.length == 0;
    }

    /**
     * A null or empty x matches only a null or empty y; otherwise Arrays.equals decides element by
     * element, and it returns false for a null y.
     */
    public static boolean a(String[] x, String[] y) {
        if (empty(x)) {
            return empty(y);
        }
        return java.util.Arrays.equals(x, y);
    }

    public static boolean a(int[] x, int[] y) {
        if (x == null || x.length == 0) {
            return y == null || y.length == 0;
        }
        return java.util.Arrays.equals(x, y);
    }

    public static boolean a(long[] x, long[] y) {
        if (x == null || x.length == 0) {
            return y == null || y.length == 0;
        }
        return java.util.Arrays.equals(x, y);
    }

    public static int a(String[] x) {
        return empty(x) ? 0 : java.util.Arrays.hashCode(x);
    }

    /**
     * Both empty forms hash to 0 to stay consistent with the equality above; {0} hashes to 31 * 1
     * + 0 = 31.
     */
    public static int a(int[] x) {
        return x == null || x.length == 0 ? 0 : java.util.Arrays.hashCode(x);
    }

    public static int a(long[] x) {
        return x == null || x.length == 0 ? 0 : java.util.Arrays.hashCode(x);
    }
}
