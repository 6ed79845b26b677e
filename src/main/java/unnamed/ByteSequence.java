/*
 * Abstract read-only byte sequence offering only its length and indexed byte access.
 */
package unnamed;

/** Immutable byte sequence of the vision-shaded copy (protobuf ByteString). */
public abstract class ByteSequence {
    public abstract int size();

    public abstract byte byteAt(int index);
}
