/*
 * One-method interface over a byte array, an offset and a size.
 */
package unnamed;

/** Copies a range of a byte array (protobuf ByteString.ByteArrayCopier). */
public interface ByteArrayCopier {
    byte[] a(byte[] bytes, int offset, int size);
}
