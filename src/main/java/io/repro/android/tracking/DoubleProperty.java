/*
 * Wraps a possibly missing number and reports it as set only when it is finite.
 */
package io.repro.android.tracking;

/** A number argument of a standard event that may be absent (null or not a finite number). */
public final class DoubleProperty {
    private final Double value;

    public DoubleProperty(Double value) {
        this.value = value;
    }

    public boolean isSet() {
        // A value of NaN or 1.0/0.0 (infinity) counts as unset, the same as null.
        return value != null && !value.isNaN() && !value.isInfinite();
    }

    public double getValue() {
        return value;
    }
}
