/*
 * An abstract contract for freezing and merging the list field found at a raw offset inside a
 * message. The constructor ignores its marker.
 */
package unnamed;

/** Access to a message's list fields by offset (protobuf ListFieldSchema, another shaded copy). */
public abstract class ListFieldHandler {
    public ListFieldHandler(ConstructorMarker marker) {
    }

    public abstract void makeImmutableListAt(Object message, long offset);

    public abstract <E> void mergeListsAt(Object message, Object otherMessage, long offset);
}
