/*
 * Lock-free arithmetic on an outstanding-request counter. Additions saturate at Long.MAX_VALUE,
 * which then stands for unbounded demand, and produced amounts are subtracted.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureHelper {
    // Adds two values, saturating at Long.MAX_VALUE on overflow.
    public static long addCap(long j, long j2) {
        long j3 = j + j2;
        return j3 < 0 ? Long.MAX_VALUE : j3;
    }

    /**
     * Retries the compare-and-set until it succeeds and returns the count held before the
     * addition.
     */
    public static long getAndAddRequest(AtomicLong atomicLong, long j) {
        while (true) {
            long j2 = atomicLong.get();
            if (atomicLong.compareAndSet(j2, addCap(j2, j))) {
                return j2;
            }
        }
    }

    public static long produced(AtomicLong atomicLong, long j) {
        while (true) {
            long j2 = atomicLong.get();
            // An unbounded counter is never decremented.
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long j3 = j2 - j;
            // Producing more than was requested throws instead of letting the count go negative.
            if (j3 < 0) {
                throw new IllegalStateException("More produced than requested: " + j3);
            } else if (atomicLong.compareAndSet(j2, j3)) {
                return j3;
            }
        }
    }

    /**
     * Negative values throw, zero returns false and any positive value returns true.
     */
    public static boolean validateRequest(long j) {
        if (j < 0) {
            throw new IllegalArgumentException("n >= 0 required but it was " + j);
        } else if (j != 0) {
            return true;
        } else {
            return false;
        }
    }
}
