package unnamed;

/** Synthetic constructor marker of the SmallSortedMap views. */
public final class EntryIteratorMarker {
}
