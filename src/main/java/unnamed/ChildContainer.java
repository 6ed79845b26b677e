package unnamed;

/** Another shaded copy of protobuf SmallSortedMap (entry list plus overflow map). */
public abstract class ChildContainer<K, V> extends ArrayBackedMap<K, V> {
}
