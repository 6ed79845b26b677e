/*
 * Describes one message field by number and repetition, ordered against descriptors of its own
 * type, and merges field data between messages.
 */
package unnamed;

public interface FieldDescriptor<T extends FieldDescriptor<T>>
        extends Comparable<T> {

    int getNumber();

    boolean isRepeated();

    MessageBuilder mergeFields(MessageBuilder to, MessageInfo from);

    MessageLite mergeMessage(MessageLite primary, MessageLite secondary);

    boolean isValid();

    MessageType getMessageType();

    MessageDescriptor getContainingType();

}
