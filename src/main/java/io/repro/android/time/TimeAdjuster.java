/*
 * Moves an ISO tracked_at time by a stored offset, passing both straight to TimeFixer.fixTime.
 */
package io.repro.android.time;

/**
 * Adjusts the tracked_at of a recovered event by the server clock offset that was stored with
 * its session (responded_at.json).
 */
public final class TimeAdjuster {
    private TimeAdjuster() {}

    public static String adjust(String isoTrackedAt, long offsetMillis) {
        return TimeFixer.fixTime(isoTrackedAt, offsetMillis);
    }
}
