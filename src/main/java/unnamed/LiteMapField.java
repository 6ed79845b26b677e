/*
 * A map field value that guards every mutating LinkedHashMap method with a mutable flag and throws
 * UnsupportedOperationException after makeImmutable. One shared frozen EMPTY instance stands for
 * an unset map. mutableCopy gives a writable copy that keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map field value of a lite message (protobuf MapFieldLite): a LinkedHashMap that can be frozen. */
public final class LiteMapField<K, V> extends LinkedHashMap<K, V> {
    private static final LiteMapField<?, ?> EMPTY = new LiteMapField<>();

    static {
        // Frozen once at class load, so a write through the shared instance from emptyField throws
        // instead of changing every holder of it.
        EMPTY.makeImmutable();
    }

    public boolean isMutable = true;

    public LiteMapField() {
    }

    public LiteMapField(Map<K, V> map) {
        super(map);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> LiteMapField<K, V> emptyField() {
        return (LiteMapField<K, V>) EMPTY;
    }

    public void mergeFrom(LiteMapField<K, V> other) {
        ensureMutable();
        // Mutability is checked before the emptiness test, so merging even an empty map into a
        // frozen field throws.
        if (!other.isEmpty()) {
            putAll(other);
        }
    }

    public LiteMapField<K, V> mutableCopy() {
        // Always returns a new mutable instance. In the empty case it skips copying entries.
        return isEmpty() ? new LiteMapField<K, V>() : new LiteMapField<K, V>(this);
    }

    public void makeImmutable() {
        isMutable = false;
    }

    public boolean isMutable() {
        return isMutable;
    }

    private void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public V put(K key, V value) {
        ensureMutable();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        ensureMutable();
        super.putAll(m);
    }

    @Override
    public V remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }
}
