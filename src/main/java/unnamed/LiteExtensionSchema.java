/*
 * An ExtensionAccessor that reads a message's ExtensionEntry through ExtendableHolder and can
 * freeze it. Serialization, size computation and parsing all throw UnsupportedOperationException.
 * Mutable access checks the entry's isImmutable flag first, so every write has to happen before
 * markImmutable.
 */
package unnamed;

import java.util.Map;

/**
 * Extension schema of lite messages (protobuf ExtensionSchemaLite, another copy). Extendable
 * messages keep their ExtensionEntry in ExtendableHolder; other messages have none.
 */
public final class LiteExtensionSchema<T extends ExtensionMessage<T>> extends ExtensionAccessor<T> {
    /** Implemented by messages that carry extensions. */
    public interface ExtendableHolder<T extends ExtensionMessage<T>> {
        ExtensionEntry<T> getExtensions();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ExtensionEntry<T> findExtension(Object message) {
        // The unchecked cast throws ClassCastException when the message does not implement
        // ExtendableHolder.
        return ((ExtendableHolder<T>) message).getExtensions();
    }

    @Override
    public ExtensionEntry<T> findMutableExtension(Object message) {
        ExtensionEntry<T> entry = findExtension(message);
        // A frozen entry refuses mutable access. Reads through findExtension still work.
        if (entry.isImmutable) {
            throw new UnsupportedOperationException();
        }
        return entry;
    }

    @Override
    public int computeEntrySize(Map.Entry<?, ?> entry) {
        throw new UnsupportedOperationException("Extension serialization is not supported here.");
    }

    @Override
    public boolean hasExtension(ReaderState state) {
        // Decided by type alone: any state implementing ExtendableHolder counts as having
        // extensions, even when its entry is empty.
        return state instanceof ExtendableHolder;
    }

    @Override
    public Object parseExtension(ExtensionContainer container, ReaderState state, int number) {
        throw new UnsupportedOperationException("Extension parsing is not supported here.");
    }

    @Override
    public void serializeEntry(OutputWriter writer, Map.Entry<?, ?> entry) {
        throw new UnsupportedOperationException("Extension serialization is not supported here.");
    }

    @Override
    public void markImmutable(Object message) {
        findExtension(message).makeImmutable();
    }
}
