/*
 * An EntryViewIterator over a ChildContainer's entries, built with null as its second argument.
 */
package unnamed;

/** Entry iterator of the ChildContainer copy of SmallSortedMap. */
public final class ChildIterator extends EntryViewIterator {
    public ChildIterator(ChildContainer owner) {
        super(owner, null);
    }
}
