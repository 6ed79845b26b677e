/*
 * Keeps unknown fields as one byte array, written out raw and measured by its length. Merging
 * concatenates two arrays into a new mutable set, and makeImmutable only clears the flag.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Fields a lite message did not know, kept as their encoded bytes (protobuf UnknownFieldSetLite).
 */
public final class UnknownFieldSet {
    /**
     * Shared empty instance, created immutable.
     */
    private static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(new byte[0], false);

    public final byte[] data;
    public boolean isMutable;

    /**
     * The array is stored without copying.
     */
    public UnknownFieldSet(byte[] data, boolean isMutable) {
        this.data = data;
        this.isMutable = isMutable;
    }

    public static UnknownFieldSet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** New mutable set holding the fields of first followed by those of second. */
    public static UnknownFieldSet mutableCopyOf(UnknownFieldSet first, UnknownFieldSet second) {
        // For example, 3 bytes then 2 bytes give 5 bytes, with first's bytes at 0 to 2 and
        // second's at 3 to 4; neither input is changed.
        byte[] merged = Arrays.copyOf(first.data, first.data.length + second.data.length);
        System.arraycopy(second.data, 0, merged, first.data.length, second.data.length);
        return new UnknownFieldSet(merged, true);
    }

    public void makeImmutable() {
        isMutable = false;
    }

    public int getSerializedSize() {
        return data.length;
    }

    /** Size in message-set form; the fields are kept as written, so it is their encoded size. */
    public int getSerializedSizeAsMessageSet() {
        return data.length;
    }

    public void writeTo(CodedWriter writer) throws IOException {
        writer.writeRawBytes(data);
    }

    public void writeAsMessageSetTo(CodedWriter writer) throws IOException {
        writer.writeRawBytes(data);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the bytes only and ignores isMutable, which keeps it consistent with hashCode.
        return o == this || (o instanceof UnknownFieldSet && Arrays.equals(data, ((UnknownFieldSet) o).data));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
