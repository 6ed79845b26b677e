/*
 * Null-tolerant equality: same reference, including both null, is true; otherwise a's equals
 * decides.
 */
package unnamed;

public final class ObjectUtil {
    public static boolean areEqual(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null) {
            return false;
        }
        return a.equals(b);
    }
}
