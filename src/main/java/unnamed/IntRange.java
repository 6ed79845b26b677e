/*
 * Models an inclusive run of integers with step 1 on top of Kotlin's IntProgression and gives it
 * value semantics. isEmpty, equals, hashCode and toString all read getFirst and getLast, so any
 * two empty ranges compare equal and hash alike. One shared empty range, built as 1..0 in the
 * static block, is reached through getEmpty, either directly or through the companion instance.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

/**
 * Inclusive integer range with step 1; any range whose first exceeds its last is empty.
 */
public final class IntRange extends IntProgression {
    /**
     * Assigned once, in the static block at the end of the class.
     */
    public static final IntRange EMPTY;

    public Integer getStartBoxed() {
        return Integer.valueOf(getFirst());
    }

    public Integer getEndBoxed() {
        return Integer.valueOf(getLast());
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            IntRange intRange = (IntRange) other;
            // All empty ranges are equal whatever their bounds, so hashCode returns the same -1
            // for each of them.
            if (isEmpty() && intRange.isEmpty()) return true;
            // An empty range never matches a non-empty one here, because its first exceeds its
            // last while the other's does not; e.g. 1..0 against 0..1 differs in both bounds and
            // returns false.
            if (getFirst() != intRange.getFirst() || getLast() != intRange.getLast()) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For example 2..5 hashes to 2 * 31 + 5 = 67.
        return getFirst() * 31 + getLast();
    }

    @Override
    public String toString() {
        // Prints first..last with no special case, so the shared empty range shows as 1..0.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getFirst());
        stringBuilder.append("..");
        stringBuilder.append(getLast());
        return stringBuilder.toString();
    }
    public static final class Companion {
        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }

        public Companion() {
        }

        /**
         * The marker only selects this overload; it is ignored, so null is accepted.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final Companion companion = new Companion(null);
    public static final IntRange getEmpty() {
        return EMPTY;
    }
    static {
        // 1..0 is empty because first is greater than last.
        EMPTY = new IntRange(1, 0);
    }
}
