package unnamed;

/** Current entry of a message-info holder (protobuf-lite internal, renamed). */
public interface Item {
}
