/*
 * Defines what a hit sender must provide: formatting, a logger for dropped hits, and error
 * logging. It also shares the newline delimiter that separates hits in a batch.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** GA v4 hit sender side used by HitBatcher: formats hits, logs dropped ones. */
public abstract class HitProtocol {
    /** Logs a hit that is dropped and why. */
    public interface Logger {
        void logHit(Hit hit, String reason);
    }

    private static final byte[] BATCH_DELIMITER = "\n".getBytes(StandardCharsets.UTF_8);

    /** Separator between hits in a batch payload. */
    public static byte[] getBatchDelimiter() {
        // Returns a copy so that a caller who changes the array cannot alter the delimiter for
        // everyone else. Each call allocates a new one-byte array.
        return BATCH_DELIMITER.clone();
    }

    /** The hit as a URL-encoded parameter string, or null if it cannot be formatted. */
    public abstract String formatHit(Hit hit, boolean forGet);

    public abstract Logger getLogger();

    public abstract void logError(String message, Throwable error);
}
