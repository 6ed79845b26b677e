/*
 * Abstract hooks for descriptor-typed extensions: checking a message for extensions, finding or
 * clearing an object's extension set (or a mutable one), and sizing or writing one map entry to a
 * CodedOutput.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends ExtensionFieldDescriptor<T>> {
    public abstract boolean hasExtension(MessageLite messageLite);
    public abstract ExtensionFieldSet<T> findExtension(Object obj);
    public abstract int getEntrySize(Map.Entry<?, ?> entry);
    public abstract void clearExtension(Object obj);
    public abstract ExtensionFieldSet<T> findMutableExtension(Object obj);
    public abstract void serializeEntry(CodedOutput codedWriter, Map.Entry<?, ?> entry) throws IOException;
}
