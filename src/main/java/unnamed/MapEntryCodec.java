/*
 * Sizes map entries for serialization and exposes the key and value metadata behind them.
 */
package unnamed;

/** Map entry codec of a map field (protobuf MapEntryLite). */
public interface MapEntryCodec {
    /** Serialized size of one entry written as field number fieldNumber. */
    int computeSize(int fieldNumber, Object key, Object value);

    EntryMetadata<?, ?> getMetadata();
}
