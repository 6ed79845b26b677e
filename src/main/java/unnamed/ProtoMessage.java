package unnamed;

public class ProtoMessage<MessageType extends BaseMessage> {

    static {
        ProtoInitializer.initialize();
    }
}
