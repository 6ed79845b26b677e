/*
 * Forms a read-only set on top of AbstractSet. Subclasses supply iteration, array copying and a
 * list view, while the mutating methods are fixed to throw. The inherited bulk mutators go through
 * these methods or the unmodifiable iterator, so they fail the same way.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;
import java.util.AbstractSet;

/** Shaded Guava ImmutableSet base: a read-only set that can copy itself out and view itself as a list. */
public abstract class ImmutableSet<E> extends AbstractSet<E> {
    @Override
    public abstract UnmodifiableIterator<E> iterator();

    /** True if this set is a view over a larger structure. */
    public abstract boolean isPartialView();

    /** Copies the elements into dst from offset on; returns the index after the last one written. */
    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract ImmutableList<E> asImmutableList();

    /**
     * Final, so no subclass can make the set writable through add, remove or clear. Each call
     * throws UnsupportedOperationException whatever the argument, even for an element that is
     * already present.
     */
    @Override
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
