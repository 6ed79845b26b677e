package unnamed;

/** Key and value description of a map entry (protobuf MapEntryLite.Metadata, another copy). */
public class MapEntryMetadata<K, V> {
}
