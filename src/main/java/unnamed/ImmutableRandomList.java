/*
 * Random-access list contract adding a read-only query, freezing, and dropping leading elements.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableRandomList<E> extends List<E>, RandomAccess {

    boolean isReadOnly();

    void freeze();

    ImmutableRandomList<E> skipFirst(int numToSkip);
}
