/*
 * Bidirectional list iterator over positions 0 to size, with subclasses supplying getElement. The
 * cursor sits between elements: next reads at the cursor and then advances, and previous steps
 * back and then reads, so next followed by previous returns the same element. The constructor
 * accepts a start index from 0 to size inclusive and throws otherwise.
 */
package unnamed;
import com.google.common.base.Preconditions;

import java.util.NoSuchElementException;

public abstract class IndexedIterator<E> extends ImmutableListIterator<E> {
    public final int size;
    public int index;

    public IndexedIterator(int size, int startIndex) {
        Preconditions.checkPositionIndex(startIndex, size);
        this.size = size;
        this.index = startIndex;
    }

    public abstract E getElement(int index);

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return getElement(index++);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return getElement(--index);
    }

    @Override
    public final int previousIndex() {
        // Is -1 at the start, as ListIterator requires.
        return index - 1;
    }
}
