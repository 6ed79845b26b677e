/*
 * Keeps extension values in a TreeMap sorted by the descriptors' compareTo; makeImmutable only
 * sets a flag callers check.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** Extension values of a message by descriptor (protobuf FieldSet, another copy). */
public final class ExtensionEntry<T extends ExtensionMessage<T>> {
    public final Map<T, Object> fields = new TreeMap<>();
    public boolean isImmutable;

    public void makeImmutable() {
        isImmutable = true;
    }
}
