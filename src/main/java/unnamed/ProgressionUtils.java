/*
 * Computes the last value a stepped progression from start reaches without passing end, using a
 * floor modulo that keeps remainders non-negative. For example, start 0, end 10, step 3:
 * floorMod(10,3)=1 minus floorMod(0,3)=0 gives 1, so the result is 10-1=9.
 */
package unnamed;

public final class ProgressionUtils {
    public static final int lastProgressionValue(int start, int end, int step) {
        int modulo;
        if (step > 0) {
            modulo = start < end ? differenceModulo(end, start, step) : 0;
            return end - modulo;
        }
        else if (step < 0) {
            // Mirrors the positive case with the step negated. For example, 10 down to 0 by -3
            // gives floorMod(1-0,3)=1, so the result is 0+1=1.
            modulo = start > end ? differenceModulo(start, end, -step) : 0;
            return end + modulo;
        }
        else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final int differenceModulo(int a, int b, int c) {
        return floorMod(floorMod(a, c) - floorMod(b, c), c);
    }

    public static final int floorMod(int value, int other) {
        int mod = value % other;
        // Shifts a negative remainder into 0..other-1, so -7 % 3 = -1 becomes 2.
        return mod >= 0 ? mod : mod + other;
    }

}
