/*
 * Builder base where mergeFrom2 accepts only messages of the default instance's class, so a null
 * or other type raises IllegalArgumentException. An accepted message is cast and passed to the
 * subclass's mergeFromMessage, and this builder is returned.
 */
package unnamed;

public abstract class MessageLiteBuilder<MessageType extends AbstractMessageLite<MessageType, BuilderType>, BuilderType extends MessageLiteBuilder<MessageType, BuilderType>>
        implements MessageLiteBuilderBase {
    public abstract BuilderType mergeFromMessage(MessageType message);

    @Override
    public final MessageLiteBuilderBase mergeFrom2(MessageLite message) {
        if (!getDefaultInstanceForType().getClass().isInstance(message)) {
            throw new IllegalArgumentException( "mergeFrom(MessageLite) can only merge messages of the same type.");
        }
        mergeFromMessage((MessageType) message);
        return this;
    }
}
