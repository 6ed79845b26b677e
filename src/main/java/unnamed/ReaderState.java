package unnamed;

/** Reader-side state handed to extension parsing (protobuf-lite internal, renamed). */
public interface ReaderState {
}
