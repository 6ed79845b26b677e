/*
 * Records when a run was scheduled in a volatile field and exposes its handler through static
 * accessors; a zero time means nothing is pending.
 */
package unnamed;

import android.os.Handler;

/** GA v4 delayed task owner: DisconnectTask runs it off the main thread once it is due. */
public abstract class ConnectionClient {
    /** Gives the handler tasks are re-posted to. */
    public interface Environment {
        Handler getScheduler();
    }

    private final Environment environment;
    /**
     * Volatile, so a write made on one thread is seen by needsCleanup on another.
     */
    private volatile long lastTime;

    protected ConnectionClient(Environment environment) {
        this.environment = environment;
    }

    public static Environment getEnvironment(ConnectionClient client) {
        return client.environment;
    }

    public static void setLastTime(ConnectionClient client, long time) {
        client.lastTime = time;
    }

    /** True while a run is scheduled. */
    public boolean needsCleanup() {
        // Zero is the only value treated as not scheduled, so setLastTime(client, 0) clears it.
        return lastTime != 0;
    }

    /** The scheduled work. */
    public abstract void cleanup();
}
