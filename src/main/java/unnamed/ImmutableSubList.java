/*
 * Presents a window of length elements that starts offset positions into a parent immutable list,
 * and returns the parent's backing array rather than a copy. Start and end are derived from the
 * parent's start. Element reads are first checked against the window and then shifted by offset
 * into the parent. Narrowing re-slices the parent with shifted bounds.
 */
package unnamed;
import com.google.common.base.Preconditions;

import java.util.List;

public final class ImmutableSubList extends AbstractImmutableList {
    public final AbstractImmutableList list;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(AbstractImmutableList list, int offset, int length) {
        this.list = list;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] getArray() {
        return this.list.getArray();
    }

    @Override
    public final int getStart() {
        return this.list.getStart() + this.offset;
    }

    @Override
    public final int getEnd() {
        // End is the parent's start plus offset plus length. For example, parent start 3, offset 2
        // and length 4 give start 5 and end 9.
        return this.list.getStart() + this.offset + this.length;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.length);
        return this.list.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final List subList(int start, int end) {
        return subListRange(start, end);
    }

    @Override
    public final AbstractImmutableList subListRange(int start, int end) {
        Preconditions.checkPositionIndexes(start, end, this.length);
        AbstractImmutableList list = this.list;
        int i = this.offset;
        // Bounds are moved into the parent's index space. With offset 2, subListRange(1, 3) asks
        // the parent for subList(3, 5).
        return (AbstractImmutableList) list.subList(start + i, end + i);
    }
}
