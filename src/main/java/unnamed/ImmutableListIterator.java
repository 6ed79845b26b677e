/*
 * Base for list iterators that can traverse but never modify; subclasses supply navigation, while
 * the inherited Guava iterator already refuses remove.
 */
package unnamed;
import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

/**
 * A {@link ListIterator} that rejects {@link ListIterator#add(Object)} and
 * {@link ListIterator#set(Object)}.
 */
public abstract class ImmutableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {

    /**
     * Final, so subclasses cannot reopen mutation; deprecation warns callers at compile time.
     */
    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
