/*
 * Writes protobuf wire-format fields into a fixed byte array, advancing position, and computes
 * their sizes beforehand. Each field is a varint tag (field number shifted left three, ORed with
 * the wire type) followed by a varint value or a length and bytes; the static size helpers mirror
 * these encodings so a caller can allocate an exact buffer.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Nano encoder over a byte array (protobuf-nano CodedOutputByteBufferNano): a(int, String) and
 * a(int, long) write string and int64 fields, b(int, int) an int32 field; the static a(String),
 * c(long) and d(int) give encoded sizes without the tag.
 */
public final class CodedOutputByteBufferNano {
    public final byte[] buffer;
    public int position;

    public CodedOutputByteBufferNano(byte[] buffer) {
        this.buffer = buffer;
    }

    private void writeByte(int value) throws IOException {
        // A full array throws before writing, leaving position at its end.
        if (position == buffer.length) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        buffer[position++] = (byte) value;
    }

    private void writeVarint(long value) throws IOException {
        // Seven bits per byte, low bits first, high bit marking more to come; 300 becomes 0xAC
        // 0x02. The unsigned shift ends negative values after ten bytes.
        while ((value & ~0x7FL) != 0) {
            writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeByte((int) value);
    }

    public void a(byte[] raw) throws IOException {
        for (byte x : raw) {
            writeByte(x);
        }
    }

    /** String field: tag with wire type 2, length, UTF-8 bytes. */
    public void a(int field, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Field 1 gives tag 0x0A.
        writeVarint((field << 3) | 2);
        writeVarint(bytes.length);
        a(bytes);
    }

    /** int32 field: tag with wire type 0; negative values take ten bytes, as int64. */
    public void b(int field, int value) throws IOException {
        writeVarint(field << 3);
        // The int widens to long with its sign, so -1 takes ten bytes.
        writeVarint(value);
    }

    /** int64 field: tag with wire type 0. */
    public void a(int field, long value) throws IOException {
        writeVarint(field << 3);
        writeVarint(value);
    }

    public static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int a(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        // The length prefix plus the bytes: "abc" needs 1 + 3 = 4.
        return varintSize(length) + length;
    }

    public static int c(long value) {
        return varintSize(value);
    }

    public static int d(int value) {
        // Negative ints cost ten bytes, matching what b writes for them.
        return value >= 0 ? varintSize(value) : 10;
    }
}
