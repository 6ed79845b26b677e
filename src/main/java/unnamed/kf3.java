package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

/**
 * Inclusive integer range with step 1; any range whose first exceeds its last is empty.
 */
public final class kf3 extends IntProgression {
    public static final kf3 EMPTY;

    public Integer getStartBoxed() {
        return Integer.valueOf(getFirst());
    }

    public Integer getEndBoxed() {
        return Integer.valueOf(getLast());
    }

    public kf3(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof kf3) {
            kf3 intRange = (kf3) other;
            // All empty ranges are equal whatever their bounds, so hashCode returns the same -1
            // for each of them.
            if (isEmpty() && intRange.isEmpty()) return true;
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
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getFirst());
        stringBuilder.append("..");
        stringBuilder.append(getLast());
        return stringBuilder.toString();
    }
    public static final class Companion {
        public final kf3 getEmpty() {
            return kf3.getEmpty();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final Companion companion = new Companion(null);
    public static final kf3 getEmpty() {
        return EMPTY;
    }
    static {
        // 1..0 is empty because first is greater than last.
        EMPTY = new kf3(1, 0);
    }
}
