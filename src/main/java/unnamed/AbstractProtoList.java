/*
 * Base for list fields that can be frozen: they start mutable, makeImmutable freezes them one way,
 * and each mutator must call ensureIsMutable first.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/** Base of the freezable list fields (protobuf AbstractProtobufList): mutators call ensureIsMutable(). */
public abstract class AbstractProtoList<E> extends AbstractList<E> implements ProtobufList<E> {
    /**
     * Public and non-final, but nothing here sets it back to true after makeImmutable.
     */
    public boolean isMutable = true;

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // The check runs before any element is added, so a frozen list throws without a partial
        // add.
        ensureIsMutable();
        return super.addAll(c);
    }

    @Override
    public final void makeImmutable() {
        // Freezing is one way within this class.
        isMutable = false;
    }

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    public void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
