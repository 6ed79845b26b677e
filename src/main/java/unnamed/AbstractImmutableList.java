/*
 * Base for immutable lists that view a range of a shared backing array, so sub-lists can reuse the
 * array without copying it.
 */
package unnamed;

import java.util.AbstractList;

/** Shaded Guava array-backed ImmutableList base: the backing array and this list's range in it. */
public abstract class AbstractImmutableList<E> extends AbstractList<E> {
    /**
     * The array returned is the backing store, so writing to it would change the list.
     */
    public abstract Object[] getArray();

    public abstract int getStart();

    /**
     * Exclusive end; the size of the range is end minus start.
     */
    public abstract int getEnd();

    /** The sub-list start (inclusive) to end (exclusive), as a list of the same kind. */
    public abstract AbstractImmutableList<E> subListRange(int start, int end);
}
