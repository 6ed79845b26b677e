/*
 * Gives fixed batching limits: a maximum hit count of 20 and a maximum hit size of 8192.
 */
package unnamed;

/** GA v4 batching limits. */
public final class HitLimits {
    private HitLimits() {
    }

    public static int getMaxHitCount() {
        return 20;
    }

    public static int getMaxHitSize() {
        return 8192;
    }
}
