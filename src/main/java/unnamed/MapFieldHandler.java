/*
 * Message code goes through this interface to size, view, freeze and merge map fields without
 * knowing their concrete type.
 */
package unnamed;

import java.util.Map;

/** Operations on a message's map fields (protobuf MapFieldSchema). */
public interface MapFieldHandler {
    int serializedSize(int fieldNumber, Object container, Object field);

    EntryMetadata<?, ?> getEntryMetadata(Object metadata);

    Map<?, ?> asMap(Object messageMap);

    Object toImmutable(Object messageMap);

    Object merge(Object first, Object second);
}
