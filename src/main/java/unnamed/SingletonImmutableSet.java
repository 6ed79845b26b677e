/*
 * Immutable set holding exactly one element, with its hash code computed lazily and cached.
 */
package unnamed;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.base.Preconditions;

public final class SingletonImmutableSet<E> extends ImmutableSet<E> {
    /**
     * Zero means not yet computed; the two-argument constructor can supply a precomputed value.
     */
    public transient int cachedHashCode;
    public final transient E element;

    public SingletonImmutableSet(E e) {
        // The one-argument constructor rejects null, while the two-argument one stores its element
        // unchecked.
        Preconditions.checkNotNull(e);
        this.element = e;
    }

    public SingletonImmutableSet(E e, int i) {
        this.element = e;
        this.cachedHashCode = i;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        return Iterators.singletonIterator(this.element);
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHashCode;
        // An element whose hash is zero is rehashed on every call, since zero cannot be told apart
        // from an empty cache.
        if (i != 0) {
            return i;
        }
        int hashCode = this.element.hashCode();
        this.cachedHashCode = hashCode;
        return hashCode;
    }

    @Override
    public boolean contains(Object obj) {
        // Delegates to the element's equals, so contains(null) is false for any element that
        // follows the equals contract.
        return this.element.equals(obj);
    }

    @Override
    public String toString() {
        return '[' + this.element.toString() + ']';
    }

    @Override
    public boolean isPartialView() {
        return this.cachedHashCode != 0;
    }

    @Override
    public int copyIntoArray(Object[] objArr, int i) {
        // Writes the one element at index i and returns i + 1, the next free index.
        objArr[i] = this.element;
        return i + 1;
    }

    @Override
    public ImmutableList<E> asImmutableList() {
        return ImmutableList.of(this.element);
    }
}
