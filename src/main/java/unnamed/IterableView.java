package unnamed;

import java.util.Iterator;

/**
 * An entry-set view over an EntryMap whose iterator builds a new EntryViewIterator on that map on
 * every call; the marker constructor ignores its marker.
 */
public final class IterableView extends EntrySetView {
    public final EntryMap map;

    public IterableView(EntryMap map) {
        super(map, null);
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new EntryViewIterator(map, null);
    }

    public IterableView(EntryMap map, EntryMapMarker marker) {
        this(map);
    }
}
