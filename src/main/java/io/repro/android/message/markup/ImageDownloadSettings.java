/*
 * A process-wide value guarded by the class lock. setImageDownloadTimeout(1500) stores 1500, while
 * 0 or -5 reset it to 3000, even after an earlier custom value.
 */
package io.repro.android.message.markup;

/**
 * The image download timeout for in-app messages, from the config answer's
 * image_download_timeout (milliseconds; 0 or less keeps the default).
 */
public final class ImageDownloadSettings {
    public static final int DEFAULT_TIMEOUT_MILLIS = 3000;

    private static int timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

    private ImageDownloadSettings() {}

    public static synchronized void setImageDownloadTimeout(int millis) {
        timeoutMillis = millis > 0 ? millis : DEFAULT_TIMEOUT_MILLIS;
    }

    public static synchronized int getImageDownloadTimeout() {
        return timeoutMillis;
    }
}
