/*
 * Pairs a fixed-size byte array with the CodedOutputStream that CodedOutputStream.a builds over
 * it; toInputStream calls b() on that stream and wraps the same array.
 */
package unnamed;

public final class OutputBuffer {
    public final byte[] bytes;
    public final CodedOutputStream outputStream;

    public final ByteSequence toInputStream() {
        this.outputStream.b();
        return new LiteralByteSequence(this.bytes);
    }

    public final CodedOutputStream getOutputStream() {
        return this.outputStream;
    }

    public OutputBuffer(int size) {
        this.bytes = new byte[size];
        this.outputStream = CodedOutputStream.a(this.bytes);
    }

    /**
     * The marker argument is not used; only the size matters.
     */
    public OutputBuffer(int size, ByteSequenceIterator marker) {
        this(size);
    }
}
