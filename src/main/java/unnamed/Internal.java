/*
 * Holds static helpers for message code: a null check that hands back its argument so calls can be
 * chained, and a fixed hash for booleans.
 */
package unnamed;

/** Helpers of generated lite code (protobuf Internal, the members the callers use). */
public final class Internal {
    private Internal() {
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /** Hash of a bool field, as in Boolean.hashCode(). */
    public static int hashBoolean(boolean b) {
        return b ? 1231 : 1237;
    }
}
