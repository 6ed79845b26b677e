package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A {@code List} that is also {@code RandomAccess}.
 *
 * @param <E> the type of data stored in the {@code List}
 */
public interface ImmutableIndexedList<E>
        extends List<E>, RandomAccess {
    /**
     * RandomAccess marks indexed get as fast, so callers may loop by index.
     */
    boolean isImmutable();

    void makeImmutable();

    ImmutableIndexedList<E> sublistFrom(int fromIndex);
}
