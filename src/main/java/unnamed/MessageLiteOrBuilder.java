package unnamed;

/** Common root of messages and their builders (protobuf MessageLiteOrBuilder). */
public interface MessageLiteOrBuilder {
}
