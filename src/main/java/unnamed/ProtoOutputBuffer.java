/*
 * Writes protobuf bytes into an in-memory stream. writeString emits a length-delimited field (wire
 * type 2): the tag varint, the length varint, then the UTF-8 bytes. computeStringSize predicts how
 * many bytes that write adds.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Nano encoder (protobuf-nano CodedOutputByteBufferNano, another copy): string fields and their sizes. */
public class ProtoOutputBuffer {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void writeVarint(int value) {
        // Emits 7 bits per byte, with the high bit set on every byte but the last: 300 becomes
        // 0xAC 0x02. The unsigned shift lets negative values end too.
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public void writeRawBytes(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    public void writeString(int field, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // For field 1 the tag is (1 << 3) | 2 = 0x0A.
        writeVarint((field << 3) | 2);
        writeVarint(bytes.length);
        out.write(bytes);
    }

    private static int varintSize(int value) {
        return CodedOutputByteBufferNano.varintSize(value & 0xFFFFFFFFL);
    }

    /** Size of a string field, its tag included. */
    public static int computeStringSize(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        // The tag is sized without its wire-type bits; the low three bits never change the varint
        // length. For field 1 and "abc": 1 + 1 + 3 = 5 bytes.
        return varintSize(field << 3) + varintSize(length) + length;
    }
}
