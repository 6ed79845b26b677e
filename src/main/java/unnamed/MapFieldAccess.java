/*
 * Lets message code handle a map field without knowing its concrete class: view it as a Map,
 * freeze it, merge two maps, size it and build default entries.
 */
package unnamed;

import java.util.Map;

/** Operations on a message's map fields (protobuf MapFieldSchema, another copy). */
public interface MapFieldAccess {
    Map<?, ?> asMap(Object obj);

    Map<?, ?> asMapUnchecked(Object obj);

    boolean isImmutable(Object obj);

    MapEntryMetadata<?, ?> forMapData(Object mapData);

    Object newDefaultEntry(Object mapDefaultEntry);

    Object toImmutable(Object obj);

    Object mergeFrom(Object destMap, Object srcMap);

    int getSerializedSize(int number, Object map, Object defaultEntry);
}
