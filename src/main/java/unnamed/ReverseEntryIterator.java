package unnamed;

import java.util.Iterator;

/** Walks the overflow entries, then the entry list backwards (protobuf SmallSortedMap.DescendingEntryIterator). */
public final class ReverseEntryIterator implements Iterator {
    public final Iterator delegate;

    public ReverseEntryIterator(SortedEntryMap owner, Object marker) {
        this.delegate = new MixedEntryIterator(owner);
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }
}
