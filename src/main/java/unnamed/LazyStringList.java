/*
 * Extends the string-list contract with raw element access, appending ByteString2 values and
 * read-only views of the list.
 */
package unnamed;

import java.util.List;

/** String list that keeps undecoded elements (protobuf LazyStringList). */
public interface LazyStringList extends ProtocolStringList {
    Object getRaw(int index);

    void addByteString(ByteString2 element);

    List<?> asUnmodifiableList();

    LazyStringList getUnmodifiableView();
}
