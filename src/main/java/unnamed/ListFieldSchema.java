/*
 * The same two abstract operations, freezing and merging the list at an offset in a message. The
 * constructor ignores its ListFieldSchemaAccess marker.
 */
package unnamed;

/** Access to a message's list fields by offset (protobuf ListFieldSchema). */
public abstract class ListFieldSchema {
    public ListFieldSchema(ListFieldSchemaAccess marker) {
    }

    public abstract void makeImmutable(Object message, long offset);

    public abstract <E> void mergeList(Object message, Object other, long offset);
}
