/*
 * Singleton comparator that orders values by their own compareTo; the untyped compare casts both
 * arguments to Comparable and delegates.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator
        implements Comparator {

    public static final NaturalOrderComparator INSTANCE =
            new NaturalOrderComparator();

    public int compare(Comparable<Object> a, Comparable<Object> b) {
        // Null arguments throw here, from Kotlin's parameter check, instead of reaching compareTo.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, "a");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compare((Comparable) o, (Comparable) o1);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // The reversed order comes from Kotlin's reverseOrder comparator rather than from wrapping
        // this instance.
        return (Comparator<Comparable<Object>>) (Comparator) kotlin.comparisons.ComparisonsKt.reverseOrder();
    }
}
