/*
 * Reads and rewrites list fields stored at raw offsets inside message objects through UnsafeUtil.
 * makeImmutable stores or freezes a read-only form of the field's list. mergeList appends another
 * message's list at the same offset, first replacing an empty or read-only target with a writable
 * one. Both branch on the list's kind: lazy string list, primitive protobuf list, the JDK's
 * unmodifiable wrapper, or any other list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldAccessor extends ListFieldSchema {
  /**
   * Class of the JDK's unmodifiable list wrapper; lists of this class or a subclass count as
   * already read-only.
   */
  public static final Class<?> UNMODIFIABLE_LIST_CLASS =
      Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

  public ListFieldAccessor() {
    super(null);
  }

  public ListFieldAccessor(ListFieldSchemaAccess access) {
    this();
  }

  @SuppressWarnings("unchecked")
  public static <E> List<E> getList(Object message, long offset) {
    return (List<E>) UnsafeUtil.getObject(message, offset);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void makeImmutable(Object message, long offset) {
    List<?> list = (List<?>) UnsafeUtil.getObject(message, offset);
    List<?> immutable;
    if (list instanceof LazyStringList) {
      immutable = ((LazyStringList) list).getUnmodifiableView();
    } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
      return;
    } else if (list instanceof PrimitiveNonBoxingCollection && list instanceof ProtobufList) {
      ProtobufList pl = (ProtobufList) list;
      if (pl.isModifiable()) {
        pl.makeImmutable();
      }
      return;
    } else {
      immutable = Collections.unmodifiableList(list);
    }
    UnsafeUtil.putObject(message, offset, immutable);
  }

  // Makes the target list writable if needed, appends the other list and stores the result.
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final <E> void mergeList(Object message, Object other, long offset) {
    List<E> otherList = getList(other, offset);
    int size = otherList.size();
    List mine = getList(message, offset);
    // An empty target is replaced by a new writable list sized for the incoming elements, of the
    // same kind where one exists.
    if (mine.isEmpty()) {
      if (mine instanceof LazyStringList) {
        mine = new LazyStringArrayList(size);
      } else if (mine instanceof PrimitiveNonBoxingCollection && mine instanceof ProtobufList) {
        mine = ((ProtobufList) mine).mutableCopyWithCapacity(size);
      } else {
        mine = new ArrayList<E>(size);
      }
      UnsafeUtil.putObject(message, offset, mine);
    } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(mine.getClass())) {
      // A non-empty read-only target is copied into a writable list with room for both sides and
      // stored back before appending; a writable target is used as it is.
      ArrayList<E> newList = new ArrayList<E>(mine.size() + size);
      newList.addAll(mine);
      UnsafeUtil.putObject(message, offset, newList);
      mine = newList;
    } else if (mine instanceof UnmodifiableLazyStringList) {
      LazyStringArrayList newList = new LazyStringArrayList(mine.size() + size);
      newList.addAll((UnmodifiableLazyStringList) mine);
      UnsafeUtil.putObject(message, offset, newList);
      mine = newList;
    } else if (mine instanceof PrimitiveNonBoxingCollection && mine instanceof ProtobufList) {
      ProtobufList pl = (ProtobufList) mine;
      if (!pl.isModifiable()) {
        mine = pl.mutableCopyWithCapacity(mine.size() + size);
        UnsafeUtil.putObject(message, offset, mine);
      }
    }

    int size1 = mine.size();
    int size2 = otherList.size();
    // Elements are copied only when both sides have some. If the target was empty, the field is
    // set to the other message's list object itself; if the other list is empty, the target is
    // kept. For example, a target of [] merged with [a, b] leaves the field holding the other's
    // list.
    if (size1 > 0 && size2 > 0) {
      mine.addAll(otherList);
    }
    UnsafeUtil.putObject(message, offset, size1 > 0 ? mine : otherList);
  }
}
