/*
 * Answers whether a message class is supported and supplies its info.
 */
package unnamed;

/** Supplies the message info of a message class (protobuf MessageInfoFactory). */
public interface MessageInfoFactory2 {
    boolean isSupported(Class<?> cls);

    EntryHolder messageInfoFor(Class<?> cls);
}
