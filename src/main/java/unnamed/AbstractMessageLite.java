package unnamed;

/** Base of lite messages (protobuf AbstractMessageLite); no members used. */
public abstract class AbstractMessageLite<MessageType extends AbstractMessageLite<MessageType, BuilderType>,
        BuilderType extends MessageLiteBuilder<MessageType, BuilderType>> implements MessageLite {
}
