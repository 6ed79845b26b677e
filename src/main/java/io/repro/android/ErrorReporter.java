/*
 * Reports internal errors. Every message is logged at assert level through Logger. When
 * ConfigManager.urlConfig enables assertions, an AssertionError is then thrown, so the problem
 * stops the caller.
 */
package io.repro.android;

import android.os.Build;

public class ErrorReporter {

    public static void report(String message) { logError(message); }
    public static void report(String message, Throwable cause) { logExceptionError(message, cause); }

    public static void logError(String message) {
        Logger.logAssert(message);
        if (ConfigManager.urlConfig.isAssertionEnabled()) {
            throw new AssertionError(message);
        }
    }

    public static void logExceptionError(String message, Throwable cause) {
        Logger.logAssertWithCause(message, cause);
        if (ConfigManager.urlConfig.isAssertionEnabled()) {
            // The AssertionError(String, Throwable) constructor exists only from API 19. Older
            // versions instead fold the cause's message into the error text.
            if (Build.VERSION.SDK_INT < 19) {
                throw new AssertionError(message + ":\n" + cause.getLocalizedMessage());
            } else {
                throw new AssertionError(message, cause);
            }
        }
    }
}
