/*
 * Walks the entries of an ArrayBackedMap from two sources: the overflow map's entry set, whose
 * iterator is created on first use, and the entry list, read backwards through listIndex, which
 * starts at the list size. Removal is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MixedEntryIterator implements Iterator {
    public Iterator mapIterator;
    public final ArrayBackedMap owner;
    public int listIndex;

    public MixedEntryIterator(ArrayBackedMap owner) {
        this.owner = owner;
        this.listIndex = ArrayBackedMap.entryList(owner).size();
    }

    public final Iterator getMapIterator() {
        if (this.mapIterator == null) {
            this.mapIterator = ArrayBackedMap.overflowMap(this.owner).entrySet().iterator();
        }

        return this.mapIterator;
    }

    @Override
    public final boolean hasNext() {
        int index = this.listIndex;
        // With a 3-entry list, next reads indices 2, 1 and 0; once listIndex reaches 0, or sits
        // above a shrunken list size, only the overflow map can make this true.
        return (index > 0 && index <= ArrayBackedMap.entryList(this.owner).size()) || (this.getMapIterator().hasNext());
    }

    // Map entries come first, then the list entries from the last one down.
    @Override
    public final Object next() {
        Map.Entry result;
        if (getMapIterator().hasNext()) {
            result = (Map.Entry) getMapIterator().next();
        } else {
            List entries = ArrayBackedMap.entryList(this.owner);

            int index = this.listIndex - 1;
            this.listIndex = index;
            result = (Map.Entry) entries.get(index);
        }
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * The marker argument is ignored.
     */
    public MixedEntryIterator(ArrayBackedMap container, EntryIteratorMarker obj) {
        this(container);
    }
}
