/*
 * Iterator over an ArrayBackedMap that first walks its entry list by index and then continues with
 * the overflow map's entry iterator. That iterator is created only when it is first needed.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/** Walks the entry list first, then the overflow entries (protobuf SmallSortedMap.EntryIterator). */
public class EntryViewIterator implements Iterator {
    public final ArrayBackedMap owner;
    public int position = -1;
    public Iterator overflow;

    public EntryViewIterator(ArrayBackedMap owner, Object marker) {
        this.owner = owner;
    }

    private Iterator overflowIterator() {
        if (overflow == null) {
            overflow = ArrayBackedMap.overflowMap(owner).entrySet().iterator();
        }
        return overflow;
    }

    @Override
    public boolean hasNext() {
        return position + 1 < ArrayBackedMap.entryList(owner).size() || overflowIterator().hasNext();
    }

    @Override
    public Object next() {
        List entries = ArrayBackedMap.entryList(owner);
        position++;
        // position keeps rising past the end of the list. For example, with two listed entries,
        // the third call sees position 2 and takes the overflow entry. The list is read afresh on
        // every call.
        return position < entries.size() ? entries.get(position) : overflowIterator().next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
