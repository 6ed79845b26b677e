package unnamed;

import com.google.android.gms.common.util.Clock;

/** GA v4 measurement produced by a BaseBuilder. */
public class Result2 {
    public final BaseBuilder<?> producer;
    public final Clock clock;
    public boolean initialized;

    public Result2(BaseBuilder<?> producer, Clock clock) {
        this.producer = producer;
        this.clock = clock;
    }

    public void initialize() {
        initialized = true;
    }
}
