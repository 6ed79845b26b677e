/*
 * Declares the abstract operations on extensions of an ExtensionMessage type: finding an entry on
 * a message for reading or mutation, sizing and writing map entries, detecting and parsing
 * extensions from reader state, and marking messages immutable.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionAccessor<T extends ExtensionMessage<T>> {
    public abstract ExtensionEntry<T> findExtension(Object message);
    public abstract ExtensionEntry<T> findMutableExtension(Object message);
    public abstract int computeEntrySize(Map.Entry<?, ?> entry);
    public abstract boolean hasExtension(ReaderState state);
    public abstract Object parseExtension(ExtensionContainer container, ReaderState state, int number);
    public abstract void serializeEntry(OutputWriter writer, Map.Entry<?, ?> entry) throws IOException;
    public abstract void markImmutable(Object message);
}
