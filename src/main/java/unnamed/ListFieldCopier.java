/*
 * Merges and freezes repeated-field lists stored inside message objects at raw field offsets, read
 * and written through UnsafeUtil. Both messages in a merge are read at the same offset.
 */
package unnamed;

import java.util.List;

public final class ListFieldCopier extends ListFieldHandler {
    public ListFieldCopier() {
        super(null);
    }

    public static <E> ProtobufList<E> getListField(Object message, long offset) {
        return (ProtobufList) UnsafeUtil.getObject(message, offset);
    }

    @Override
    public final void makeImmutableListAt(Object message, long offset) {
        getListField(message, offset).makeImmutable();
    }

    @Override
    public final <E> void mergeListsAt(Object message, Object otherMessage, long offset) {
        ProtobufList listField = getListField(message, offset);
        List listField2 = getListField(otherMessage, offset);
        int size = listField.size();
        int size2 = listField2.size();
        // When both lists are non-empty, an immutable target is first replaced by a mutable copy
        // sized for both (2 + 3 gives capacity 5). The other list is then appended.
        if (size > 0 && size2 > 0) {
            if (!listField.isModifiable()) {
                listField = listField.mutableCopyWithCapacity(size2 + size);
            }
            listField.addAll(listField2);
        }
        // If the target was empty, the other message's list object itself is stored, so both
        // messages share it. If only the other list was empty, the target stays.
        if (size > 0) {
            listField2 = listField;
        }
        UnsafeUtil.putObject(message, offset, listField2);
    }

    public ListFieldCopier(ConstructorMarker marker) {
        this();
    }
}
