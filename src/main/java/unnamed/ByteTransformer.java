/*
 * Declares one operation turning a byte array range, from position for len bytes, into bytes.
 */
package unnamed;

public interface ByteTransformer {
    byte[] transform(byte[] src, int position, int len);
}
