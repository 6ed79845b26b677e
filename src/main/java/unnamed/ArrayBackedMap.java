/*
 * Gives subclasses two stores, an entry list and a TreeMap overflow, plus static accessors for
 * code that holds an owner. It leaves entrySet abstract, so subclasses decide how both stores are
 * seen.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sorted map keeping its first entries in a list and the rest in an overflow map
 * (protobuf SmallSortedMap, the parts the callers use).
 */
public abstract class ArrayBackedMap<K, V> extends AbstractMap<K, V> {
    public List<Map.Entry<K, V>> entryList = new ArrayList<>();
    public Map<K, V> overflowMap = new TreeMap<>();

    public static List entryList(ArrayBackedMap owner) {
        return owner.entryList;
    }

    public static Map overflowMap(ArrayBackedMap owner) {
        return owner.overflowMap;
    }
}
