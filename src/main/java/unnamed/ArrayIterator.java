/*
 * Walks an array from slot 0 to its end as a read-only iterator, where index holds the next slot
 * to read and only next() advances it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {

    public int index;
    public final T[] array;

    public ArrayIterator(T[]array) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(array, "array");
        this.array=array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        try {
            T t = this.array[this.index++];
            return t;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the post-increment so a failed call leaves index at array.length and hasNext()
            // stays false.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
