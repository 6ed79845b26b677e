/*
 * Wraps a caller's array; callers advance position, and b() checks the array was filled exactly.
 */
package unnamed;

/** Vision-shaded CodedOutputStream over a fixed array: a(byte[]) wraps it, b() checks it is full. */
public final class CodedOutputStream {
    public final byte[] buffer;
    public int position;

    public CodedOutputStream(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedOutputStream a(byte[] buffer) {
        return new CodedOutputStream(buffer);
    }

    public final void b() {
        // E.g. length 8 with position 5 leaves 3 bytes unwritten and throws.
        if (buffer.length - position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}
