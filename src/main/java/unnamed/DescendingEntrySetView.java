/*
 * Builds an entry set over a SortedEntryMap that iterates from the end, by handing each iterator
 * call a new ReverseEntryIterator over the same map.
 */
package unnamed;

import java.util.Iterator;

/**
 * Entry-set view whose iterator walks the source map in reverse order.
 */
public final class DescendingEntrySetView extends EntrySetView {
    public final SortedEntryMap source;

    public DescendingEntrySetView(SortedEntryMap map) {
        super(map, null);
        this.source = map;
    }

    @Override
    public final Iterator iterator() {
        return new ReverseEntryIterator(this.source, null);
    }

    /**
     * The marker is ignored; this matches the single-argument constructor.
     */
    public DescendingEntrySetView(SortedEntryMap map, AccessMarker marker) {
        this(map);
    }
}
