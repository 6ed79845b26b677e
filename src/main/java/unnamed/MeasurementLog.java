/*
 * Gives each of three Android log priorities its own channel under one fixed tag. Every write
 * first asks Log.isLoggable, so a channel prints only when that tag's level is enabled.
 */
package unnamed;

import android.util.Log;

/** Measurement log with error, debug and verbose channels (tag "FA"). */
public final class MeasurementLog {
    private final LogChannel error = new LogChannel(Log.ERROR);
    private final LogChannel debug = new LogChannel(Log.DEBUG);
    private final LogChannel verbose = new LogChannel(Log.VERBOSE);

    public LogChannel error() {
        return error;
    }

    public LogChannel debug() {
        return debug;
    }

    public LogChannel verbose() {
        return verbose;
    }

    /** One log level. */
    public static final class LogChannel {
        private final int priority;

        LogChannel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            // Android's default level for a tag is INFO, so error lines pass but debug and verbose
            // lines are dropped unless the tag's level is lowered.
            if (Log.isLoggable("FA", priority)) {
                Log.println(priority, "FA", message);
            }
        }

        public void log(String message, Object value) {
            // Example: log("Failed", 42) writes "Failed: 42".
            log(message + ": " + value);
        }

        public void logWithValue(String message, Object value) {
            log(message, value);
        }

        public void logWithCause(String message, Throwable cause) {
            // The cause is joined through its toString, so only its class and message appear, not
            // its stack trace.
            log(message, cause);
        }
    }
}
