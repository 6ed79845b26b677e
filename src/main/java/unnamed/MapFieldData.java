/*
 * Keeps a map field's entries in insertion order and can be frozen one way. After makeImmutable,
 * put, putAll, remove and clear throw UnsupportedOperationException. One frozen empty instance is
 * shared, and mutableCopy gives a fresh writable map from any instance.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map field value of a lite message (protobuf MapFieldLite): a LinkedHashMap that can be frozen. */
public final class MapFieldData<K, V> extends LinkedHashMap<K, V> {
    /**
     * Created here and then frozen in the static block that follows. Every emptyField caller gets
     * this same object, so writes to it always throw.
     */
    private static final MapFieldData<?, ?> EMPTY = new MapFieldData<>();

    static {
        EMPTY.makeImmutable();
    }

    public boolean isMutable = true;

    public MapFieldData() {
    }

    public MapFieldData(Map<K, V> map) {
        super(map);
    }

    @SuppressWarnings("unchecked")
    public static <K, V> MapFieldData<K, V> emptyField() {
        return (MapFieldData<K, V>) EMPTY;
    }

    public void mergeFrom(MapFieldData<K, V> other) {
        // Checked before the emptiness test, so merging even an empty map into a frozen one
        // throws.
        ensureMutable();
        if (!other.isEmpty()) {
            putAll(other);
        }
    }

    public MapFieldData<K, V> mutableCopy() {
        // The copy is always mutable, even when copying EMPTY; for an empty source the copying
        // step is skipped.
        return isEmpty() ? new MapFieldData<K, V>() : new MapFieldData<K, V>(this);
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
