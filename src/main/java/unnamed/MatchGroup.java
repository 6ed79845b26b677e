/*
 * Immutable value pair whose constructor rejects null arguments through checkNotNull. Equality,
 * hash and text form all use both fields.
 */
package unnamed;

/**
 * A matched group: its value and its range.
 */
public final class MatchGroup {
    public final String value;
    public final kotlin.ranges.IntRange range;

    public MatchGroup(String value, kotlin.ranges.IntRange range) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value, "value");
        kotlin.jvm.internal.Intrinsics.checkNotNull(range, "range");
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise the other object must be a MatchGroup with
        // equal value and range.
        if (this != o) {
            if (o instanceof MatchGroup) {
                MatchGroup other = (MatchGroup)o;
                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) other.value) && kotlin.jvm.internal.Intrinsics.areEqual(range, other.range)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = this.value;
        // The hash is the value hash times 31 plus the range hash. For example, hashes 5 and 2
        // give 157, so equal groups hash alike.
        int result = (value != null ? value.hashCode() : 0) * 31;
        kotlin.ranges.IntRange range = this.range;
        return result + (range != null ? range.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MatchGroup(value=" + value + ", range=" + range + ")";
    }
}
