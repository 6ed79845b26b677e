package unnamed;

/** Marker root of a duplicable message (protobuf MessageLite-like, renamed). */
public interface Shareable {
}
