/*
 * Answers extension questions for the lite runtime through the ExtendableHolder interface:
 * hasExtension tests for it, and the find and clear methods cast to it and use its set. Reading
 * and clearing work, while both serialization hooks always throw, so extensions cannot be written
 * through this schema.
 */
package unnamed;

import java.util.Map;

/**
 * Extension schema of lite messages (protobuf ExtensionSchemaLite). Extendable messages keep their
 * ExtensionFieldSet in ExtendableHolder; other messages have none.
 */
public final class ExtensionSchemaLite<T extends ExtensionFieldDescriptor<T>> extends ExtensionSchema<T> {
    /** Implemented by messages that carry extensions. */
    public interface ExtendableHolder<T extends ExtensionFieldDescriptor<T>> {
        ExtensionFieldSet<T> getExtensions();
    }

    @Override
    public boolean hasExtension(MessageLite messageLite) {
        return messageLite instanceof ExtendableHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ExtensionFieldSet<T> findExtension(Object obj) {
        // Throws ClassCastException when obj is not an ExtendableHolder, so hasExtension must hold
        // first.
        return ((ExtendableHolder<T>) obj).getExtensions();
    }

    @Override
    public int getEntrySize(Map.Entry<?, ?> entry) {
        throw new UnsupportedOperationException("Extension serialization is not supported here.");
    }

    @Override
    public void clearExtension(Object obj) {
        findExtension(obj).fields.clear();
    }

    @Override
    public ExtensionFieldSet<T> findMutableExtension(Object obj) {
        ExtensionFieldSet<T> set = findExtension(obj);
        // Sets marked by makeImmutable are refused with UnsupportedOperationException.
        if (set.isImmutable) {
            throw new UnsupportedOperationException();
        }
        return set;
    }

    @Override
    public void serializeEntry(CodedOutput codedWriter, Map.Entry<?, ?> entry) {
        throw new UnsupportedOperationException("Extension serialization is not supported here.");
    }
}
