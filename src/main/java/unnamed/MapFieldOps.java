/*
 * Implements MapFieldAccess for map fields held as LiteMapField, casting each untyped argument to
 * that type, so any other object throws ClassCastException. Mutability lives in the field itself:
 * isImmutable reads its flag, and toImmutable freezes the field in place and returns the same
 * object. newDefaultEntry ignores its argument and returns a mutable copy of the empty field.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapFieldOps implements MapFieldAccess {

    @Override
    public final Map<?, ?> asMap(Object obj) {
        return (LiteMapField) obj;
    }

    @Override
    public final Map<?, ?> asMapUnchecked(Object obj) {
        return (LiteMapField) obj;
    }

    @Override
    public final boolean isImmutable(Object obj) {
        return !((LiteMapField) obj).isMutable();
    }

    @Override
    public final MapEntryMetadata<?, ?> forMapData(Object mapData) {
        throw new NoSuchMethodError();
    }

    @Override
    public final Object newDefaultEntry(Object mapDefaultEntry) {
        return LiteMapField.emptyField().mutableCopy();
    }

    @Override
    public final Object toImmutable(Object obj) {
        ((LiteMapField) obj).makeImmutable();
        return obj;
    }

    @Override
    public final Object mergeFrom(Object destMap, Object srcMap) {
        LiteMapField dest = (LiteMapField) destMap;
        LiteMapField src = (LiteMapField) srcMap;
        if (!src.isEmpty()) {
            if (!dest.isMutable()) {
                dest = dest.mutableCopy();
            }
            dest.mergeFrom(src);
        }
        return dest;
    }

    @Override
    public final int getSerializedSize(int number, Object map, Object defaultEntry) {
        LiteMapField field = (LiteMapField) map;
        // An empty map contributes 0 bytes.
        if (field.isEmpty()) {
            return 0;
        }
        Iterator it = field.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
        }
        return 0;
    }
}
