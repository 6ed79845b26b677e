/*
 * Normalises names given by the app by trimming them.
 */
package io.repro.android.util;

/**
 * Resolves names given by the app (user profile keys): surrounding white space is removed.
 */
public final class EventNames {
    private EventNames() {}

    public enum EventNameSpec {
        UserProfileKey
    }

    /**
     * The spec argument is not read, so every spec resolves the same way. Null passes through as
     * null; trim drops leading and trailing characters up to U+0020, so " age " gives "age".
     */
    public static String resolveKey(String key, EventNameSpec spec) {
        return key == null ? null : key.trim();
    }
}
