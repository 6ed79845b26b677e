/*
 * List of strings that may store each element as a String, a ByteString2 or a UTF-8 byte array and
 * converts to String on demand. get decodes a stored element and, when its bytes are valid UTF-8,
 * replaces it in place so later reads skip decoding; getRaw and asUnmodifiableList expose the
 * stored form. Each structural mutator calls ensureIsMutable first and bumps modCount, and the
 * shared EMPTY instance is made immutable at class load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractProtocolList implements LazyStringList, RandomAccess {

  public static final LazyStringArrayList EMPTY;
  static {
    EMPTY = new LazyStringArrayList();
    EMPTY.makeImmutable();
  }

  public final List<Object> list;

  public LazyStringArrayList() {
    this(10);
  }

  @Override
  public final void addByteString(ByteString2 element) {
    ensureIsMutable();
    list.add(element);
    modCount++;
  }

  @Override
  public final boolean addAll(Collection c) {
    return addAll(size(), c);
  }

  @Override
  public final Object get(int index) {
    Object o = list.get(index);
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString2) {
      ByteString2 bs = (ByteString2) o;
      String s = bs.toStringUtf8();
      // Only valid UTF-8 is cached, so invalid input keeps its original form for getRaw; the
      // decoded string is returned either way.
      if (bs.isValidUtf8()) {
        list.set(index, s);
      }
      return s;
    } else {
      byte[] ba = (byte[]) o;
      String s = Utf8.decode(ba);
      if (Utf8.isValid(ba)) {
        list.set(index, s);
      }
      return s;
    }
  }

  @Override
  public final ProtocolStringList mutableCopyWithCapacity(int capacity) {
    // The copy must hold at least the current elements; capacity only presizes the backing
    // ArrayList, and elements are copied in stored form without decoding.
    if (capacity < size()) {
      throw new IllegalArgumentException();
    }
    ArrayList<Object> newList = new ArrayList<Object>(capacity);
    newList.addAll(list);
    return new LazyStringArrayList(newList);
  }

  public LazyStringArrayList(int initialCapacity) {
    this(new ArrayList<Object>(initialCapacity));
  }

  public LazyStringArrayList(ArrayList<Object> list) {
    this.list = list;
  }

  @Override
  public final LazyStringList getUnmodifiableView() {
    // A still-modifiable list is wrapped so callers cannot change it; an immutable one is returned
    // as is.
    if (isModifiable()) {
      return new UnmodifiableLazyStringList(this);
    } else {
      return this;
    }
  }

  @Override
  public final void add(int index, Object element) {
    String s = (String) element;
    ensureIsMutable();
    list.add(index, s);
    modCount++;
  }

  @Override
  public final boolean addAll(int index, Collection c) {
    ensureIsMutable();
    Collection<?> collection = c;
    // Another lazy list is added through its unmodifiable raw view, so its elements are copied in
    // stored form rather than decoded through get.
    if (c instanceof LazyStringList) {
      collection = ((LazyStringList) c).asUnmodifiableList();
    }
    boolean ret = list.addAll(index, collection);
    modCount++;
    return ret;
  }

  @Override
  public final void clear() {
    ensureIsMutable();
    list.clear();
    modCount++;
  }

  @Override
  public final Object remove(int index) {
    ensureIsMutable();
    Object o = list.remove(index);
    modCount++;
    return asString(o);
  }

  @Override
  public final Object set(int index, Object s) {
    String value = (String) s;
    ensureIsMutable();
    return asString(list.set(index, value));
  }

  @Override
  public final int size() {
    return list.size();
  }

  @Override
  public final List<?> asUnmodifiableList() {
    return Collections.unmodifiableList(list);
  }

  @Override
  public final Object getRaw(int index) {
    return list.get(index);
  }

  /**
   * Converts a stored element (String, ByteString2 or UTF-8 bytes) to a {@code String}.
   */
  public static String asString(Object o) {
    if (o instanceof String) {
      return (String) o;
    } else if (o instanceof ByteString2) {
      return ((ByteString2) o).toStringUtf8();
    } else {
      return Utf8.decode((byte[]) o);
    }
  }
}
