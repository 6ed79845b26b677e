package unnamed;

/** Root type of a generic lite message (protobuf MessageLite-like). */
public interface BaseMessage {
}
