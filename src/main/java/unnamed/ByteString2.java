/*
 * Abstract byte sequence that subclasses must decode to a UTF-8 string and check for UTF-8
 * validity.
 */
package unnamed;

/** Immutable byte sequence of another shaded copy (protobuf ByteString). */
public abstract class ByteString2 {
    public abstract String toStringUtf8();

    public abstract boolean isValidUtf8();
}
