/*
 * Argument and state guards that throw at once on bad input; checkNonNegative hands back the
 * checked value unchanged so callers can use it inline.
 */
package unnamed;
import com.google.common.base.Preconditions;

public final class Checks {
    public static void checkRemoveCalled(boolean isCalled) {
        Preconditions.checkState(isCalled, "no calls to next() since the last call to remove()");
    }

    public static int checkNonNegative(int value, String name) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
}
