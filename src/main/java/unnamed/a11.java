package unnamed;

/** Copies a range of a byte array (protobuf ByteString.ByteArrayCopier). */
public interface a11 {
    byte[] a(byte[] bytes, int offset, int size);
}
