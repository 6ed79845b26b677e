/*
 * Parses an ISO 8601 time with ReproUtils, adds an offset in milliseconds and formats the result
 * back to ISO text, giving null for a null or unparsable input.
 */
package io.repro.android.time;

import io.repro.android.ReproUtils;

import java.util.Date;

/**
 * Moves an event's tracked_at (ISO 8601, UTC, as ReproUtils writes it) by the server clock
 * offset, so that events are reported in server time.
 */
public final class TimeFixer {
    private TimeFixer() {}

    /** Returns null when the time can't be parsed. */
    public static String fixTime(String isoTrackedAt, long serverOffsetMillis) {
        if (isoTrackedAt == null) {
            return null;
        }
        // Returns null for text that can't be parsed rather than passing it through unchanged.
        Date trackedAt = ReproUtils.parseIsoDate(isoTrackedAt);
        if (trackedAt == null) {
            return null;
        }
        // An offset of 1500 moves the time 1.5 seconds later, and -1500 moves it 1.5 seconds
        // earlier.
        return ReproUtils.formatIsoDate(new Date(trackedAt.getTime() + serverOffsetMillis));
    }
}
