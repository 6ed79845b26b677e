/*
 * Holds the producing builder and a clock. initialize only sets the initialized flag, which starts
 * false.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

/** GA v4 measurement produced by a BaseBuilder. */
public class AnalyticsMeasurement {
    public final BaseBuilder<?> producer;
    public final Clock clock;
    public boolean initialized;

    public AnalyticsMeasurement(BaseBuilder<?> producer, Clock clock) {
        this.producer = producer;
        this.clock = clock;
    }

    public void initialize() {
        initialized = true;
    }
}
