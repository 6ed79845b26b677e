package unnamed;

/** Parses messages of one type (protobuf Parser). */
public interface MessageParser<T> {
}
