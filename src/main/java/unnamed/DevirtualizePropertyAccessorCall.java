/*
 * An abstract set whose size() asks the owner on every call, so it always gives the owner's
 * current size; subclasses provide iterator().
 */
package unnamed;

import java.util.AbstractSet;

/** Entry set of a SmallSortedMap copy (protobuf SmallSortedMap.EntrySet); iterator() comes from subclasses. */
public abstract class DevirtualizePropertyAccessorCall extends AbstractSet {
    public final ChildContainer owner;

    public DevirtualizePropertyAccessorCall(ChildContainer owner) {
        this.owner = owner;
    }

    @Override
    public int size() {
        return owner.size();
    }
}
