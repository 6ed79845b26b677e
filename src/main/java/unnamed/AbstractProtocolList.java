/*
 * Base for a freezable string list with the same mutable-then-frozen rule as the generic list
 * base, plus a way to make an unfrozen copy.
 */
package unnamed;

import java.util.AbstractList;

/** Base of the freezable string list (protobuf AbstractProtobufList): mutators call ensureIsMutable(). */
public abstract class AbstractProtocolList extends AbstractList {
    public boolean isMutable = true;

    /**
     * The copy is a separate list that subclasses build with the given capacity, so a frozen list
     * can be copied and then changed.
     */
    public abstract ProtocolStringList mutableCopyWithCapacity(int capacity);

    public final void makeImmutable() {
        isMutable = false;
    }

    public boolean isModifiable() {
        return isMutable;
    }

    public void ensureIsMutable() {
        // Throws UnsupportedOperationException once makeImmutable has run; mutators call this
        // before they change anything.
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
