/*
 * Wraps a LazyStringList and passes reads straight through, so changes to the wrapped list stay
 * visible, while writes throw.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/** Read-only view of a LazyStringList (protobuf UnmodifiableLazyStringList). */
public class UnmodifiableLazyStringList extends AbstractList implements LazyStringList, RandomAccess {
    public final LazyStringList list;

    public UnmodifiableLazyStringList(LazyStringList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object getRaw(int index) {
        return list.getRaw(index);
    }

    @Override
    public void addByteString(ByteString2 element) {
        // The other mutators come from AbstractList, which throws UnsupportedOperationException
        // for them by default.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> asUnmodifiableList() {
        return list.asUnmodifiableList();
    }

    @Override
    public LazyStringList getUnmodifiableView() {
        // Already read-only, so it returns itself.
        return this;
    }
}
