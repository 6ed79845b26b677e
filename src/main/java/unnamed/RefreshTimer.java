/*
 * Records when something was last refreshed, using an injected Clock, and reports staleness
 * against a one-hour window; reset forces the next check to report stale.
 */
package unnamed;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

public final class RefreshTimer {
    public final Clock clock;
    public long lastTimestamp;

    public RefreshTimer(Clock clock) {
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }

    public final void reset() {
        lastTimestamp = 0;
    }

    public final void updateTimestamp() {
        lastTimestamp = clock.currentTimeMillis();
    }

    // The threshold is fixed at one hour; the argument is not used.
    public final boolean isStale(long l) {
        // A value of 0 means never set. For example, a timestamp set at 1,000,000 ms becomes stale
        // from 4,600,000 ms.
        return lastTimestamp == 0
                || (clock.currentTimeMillis() - lastTimestamp) >= 3600000L;
    }
}
