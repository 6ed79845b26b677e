/*
 * Compares two nullable values with null first, and returns the shared
 * NaturalOrderComparator.INSTANCE cast to the caller's type.
 */
package unnamed

// Null-safe comparison; null sorts before any non-null value.
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // The same reference, including both null, compares equal.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    return NaturalOrderComparator.INSTANCE as Comparator<T>
}
