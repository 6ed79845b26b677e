package unnamed;

import java.util.Iterator;

/**
 * Entry-set view whose iterator walks the source map in reverse order.
 */
public final class IterableView2 extends EntrySetView {
    public final SortedEntryMap source;

    public IterableView2(SortedEntryMap map) {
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
    public IterableView2(SortedEntryMap map, AccessMarker marker) {
        this(map);
    }
}
