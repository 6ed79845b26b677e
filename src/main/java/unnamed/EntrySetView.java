/*
 * Abstract entry set that reports its owning map's size. Subclasses supply iterator(), which
 * AbstractSet needs for every other operation.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Map;

/** Entry set of a SmallSortedMap copy (protobuf SmallSortedMap.EntrySet); iterator() comes from subclasses. */
public abstract class EntrySetView extends AbstractSet {
    public final Map<?, ?> owner;

    public EntrySetView(Map<?, ?> owner, Object marker) {
        this.owner = owner;
    }

    @Override
    public int size() {
        return owner.size();
    }
}
