package unnamed;

/** Key and value description of a map entry (protobuf MapEntryLite.Metadata). */
public class EntryMetadata<K, V> {
}
