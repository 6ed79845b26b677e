/*
 * Wraps a string that may be null and reports it as set only when it isn't null; an empty string
 * counts as set.
 */
package io.repro.android.tracking;

/** A string argument of a standard event that may be absent (null). */
public final class StringProperty {
    private final String value;

    public StringProperty(String value) {
        this.value = value;
    }

    public boolean isSet() {
        return value != null;
    }

    public String getValue() {
        return value;
    }
}
