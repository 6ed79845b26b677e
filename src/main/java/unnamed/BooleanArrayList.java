/*
 * A growable list of primitive booleans, backed by an array plus a separate count, so only the
 * first size slots hold elements. Every mutator calls ensureIsMutable first, then shifts elements
 * with System.arraycopy and bumps modCount. Single inserts grow a full array by about half, while
 * addAll from another BooleanArrayList grows it to exactly the combined size. Equality and hashing
 * look only at the live prefix, so spare capacity never affects them.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class BooleanArrayList extends AbstractProtoList<Boolean>
    implements BooleanProtoList, RandomAccess {

  static {
    new BooleanArrayList().makeImmutable();
  }

  /**
   * Backing storage. Slots at index size and beyond are spare capacity and may still hold values
   * left by earlier removals.
   */
  public boolean[] array;

  /**
   * Number of live elements at the front of array.
   */
  public int size;

  public BooleanArrayList() {
    // Starts with room for ten elements and none in use.
    this(new boolean[10], 0);
  }

  public BooleanArrayList(boolean[] array, int size) {
    this.array = array;
    this.size = size;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureIsMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    // Slides the tail [toIndex, size) down over the removed range. For example, with size 5 and
    // range [1,3), elements 3 and 4 move to slots 1 and 2 and size becomes 3.
    System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public boolean addAll(Collection<? extends Boolean> collection) {
    ensureIsMutable();

    Internal.checkNotNull(collection);

    // Other collections go through the parent's element-by-element path. Only a BooleanArrayList
    // source gets the bulk array copy below.
    if (!(collection instanceof BooleanArrayList)) {
      return super.addAll(collection);
    }

    BooleanArrayList list = (BooleanArrayList) collection;
    if (list.size == 0) {
      return false;
    }

    // Headroom left before size + list.size would pass the int range. For example, size
    // MAX_VALUE-2 cannot take a list of 3.
    int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      throw new OutOfMemoryError();
    }

    int newSize = size + list.size;
    // Grows to exactly the combined size, with no slack, and only when the current array is too
    // short.
    if (newSize > array.length) {
      array = Arrays.copyOf(array, newSize);
    }

    System.arraycopy(list.array, 0, array, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Lists of other types fall back to the parent's comparison.
    if (!(o instanceof BooleanArrayList)) {
      return super.equals(o);
    }

    BooleanArrayList other = (BooleanArrayList) o;
    if (size != other.size) {
      return false;
    }

    final boolean[] arr = other.array;
    for (int i = 0; i < size; i++) {
      if (array[i] != arr[i]) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Folds only the live elements with multiplier 31, starting from 1, so an empty list hashes to
    // 1.
    int result = 1;
    for (int i = 0; i < size; i++) {
      result = (31 * result) + Internal.hashBoolean(array[i]);
    }
    return result;
  }

  @Override
  public BooleanProtoList mutableCopyWithCapacity(int capacity) {
    // The copy must hold all live elements. Arrays.copyOf fills any extra capacity with false.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new BooleanArrayList(Arrays.copyOf(array, capacity), size);
  }

  @Override
  public Boolean get(int index) {
    checkIndex(index);
    return array[index];
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public Boolean remove(int index) {
    ensureIsMutable();
    checkIndex(index);
    boolean value = array[index];
    // Removing the last element needs no shift; only size drops.
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public void add(int index, Boolean element) {
    addBoolean(index, element);
  }

  @Override
  public boolean remove(Object o) {
    ensureIsMutable();
    for (int i = 0; i < size; i++) {
      // Compares the argument with each element after boxing it, and removes only the first match.
      if (o.equals(array[i])) {
        System.arraycopy(array, i + 1, array, i, size - i - 1);
        size--;
        modCount++;
        return true;
      }
    }
    return false;
  }

  @Override
  public Boolean set(int index, Boolean element) {
    // Unboxing happens before the mutability and index checks, so a null element fails with
    // NullPointerException first.
    boolean value = element;
    ensureIsMutable();
    checkIndex(index);
    boolean previousValue = array[index];
    array[index] = value;
    return previousValue;
  }

  public void addBoolean(boolean value) {
    // Appends by inserting at position size.
    addBoolean(size, value);
  }

  public void addBoolean(int index, boolean value) {
    ensureIsMutable();
    // index == size is allowed here and means append. checkIndex, by contrast, requires index <
    // size.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    // With spare capacity, the tail shifts right by one in place.
    if (size < array.length) {
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      // Grow by 1.5x.
      int length = size * 3 / 2 + 1;
      // With size 10 the new length is 10*3/2+1 = 16. The +1 keeps growth going when size is 0 or
      // 1, giving lengths 1 and 2.
      boolean[] newArray = new boolean[length];

      // Copy the first part directly.
      System.arraycopy(array, 0, newArray, 0, index);

      // Copy the rest shifted over by one to make room for the new value.
      System.arraycopy(array, index, newArray, index + 1, size - index);

      array = newArray;
    }

    // Both branches leave slot index free, so the value is written once here.
    array[index] = value;
    size++;
    modCount++;
  }

  /**
   * Read and replace positions must lie in [0, size).
   */
  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }
  }

  public String outOfBoundsMessage(int index) {
    return "Index:" + index + ", Size:" + size;
  }

}
