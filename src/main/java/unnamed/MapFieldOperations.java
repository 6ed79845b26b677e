/*
 * Implements MapFieldHandler over MapFieldData containers and MapEntryCodec metadata, both passed
 * as Object and cast on use. serializedSize adds up the codec's size for every entry under the
 * given field number. merge returns the first map unchanged when the second is empty; otherwise it
 * merges the second into the first, or into a mutable copy when the first is immutable.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapFieldOperations implements MapFieldHandler {
    @Override
    public final int serializedSize(int fieldNumber, Object container, Object field) {
        MapFieldData messageMap = (MapFieldData)container;
        MapEntryCodec metadata = (MapEntryCodec)field;
        // An empty map contributes 0 without consulting the codec.
        if (messageMap.isEmpty()) {
            return 0;
        }
        int size = 0;
        Iterator iterator = messageMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            size += metadata.computeSize(fieldNumber, entry.getKey(), entry.getValue());
        }

        return size;
    }

    @Override
    public final EntryMetadata<?, ?> getEntryMetadata(Object metadata) {
        return ((MapEntryCodec)metadata).getMetadata();
    }

    @Override
    public final Map<?, ?> asMap(Object messageMap) {
        return (MapFieldData)messageMap;
    }

    @Override
    public final Object toImmutable(Object messageMap) {
        ((MapFieldData)messageMap).makeImmutable();
        // The same instance is returned after being frozen in place.
        return messageMap;
    }

    @Override
    public final Object merge(Object first, Object second) {
        MapFieldData firstMap = (MapFieldData)first;
        MapFieldData secondMap = (MapFieldData)second;
        MapFieldData result = firstMap;
        // With an empty second map the first is returned as is, even when immutable.
        if (!secondMap.isEmpty()) {
            if (!firstMap.isMutable()) {
                // An immutable first map is copied so mergeFrom writes into a mutable map; the
                // result is then the copy, not first.
                result = firstMap.mutableCopy();
            }

            result.mergeFrom(secondMap);
        }

        return result;
    }
}
