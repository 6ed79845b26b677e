/*
 * Trims leading and trailing white space from event names. Null is returned as null, and an
 * all-space name becomes empty.
 */
package io.repro.android.common;

/**
 * Normalises event names given by the app: surrounding white space is removed. Validation
 * (empty, too long, reserved prefix) is EventValidator's job.
 */
public final class EventNames {
    private EventNames() {}

    public enum NameType {
        CustomEventName
    }

    public static String normalize(String name, NameType type) {
        return name == null ? null : name.trim();
    }
}
