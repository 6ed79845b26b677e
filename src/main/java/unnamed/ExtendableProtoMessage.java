/*
 * Base for messages that carry unknown fields as a list of raw encoded byte arrays: writeTo emits
 * them unchanged in list order, getSerializedSize sums their lengths, and copyMessage clones the
 * message with its own list.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Nano message with unknown fields (protobuf-nano ExtendableMessageNano, another copy). */
public abstract class ExtendableProtoMessage extends ProtoMessage {
    /** Unknown fields as encoded bytes; null or empty when there are none. */
    public List<byte[]> unknownFields;
    public int cachedSize = -1;

    public void writeTo(ProtoOutputBuffer output) throws IOException {
        if (unknownFields != null) {
            for (byte[] field : unknownFields) {
                output.writeRawBytes(field);
            }
        }
    }

    /**
     * Counts only the unknown-field bytes; for two fields of 3 and 5 bytes it returns 8, and null
     * gives 0.
     */
    public int getSerializedSize() {
        int size = 0;
        if (unknownFields != null) {
            for (byte[] field : unknownFields) {
                size += field.length;
            }
        }
        return size;
    }

    public ProtoMessage copyAsMessage() throws CloneNotSupportedException {
        return copyMessage();
    }

    /** Shallow copy; the unknown-field list is copied so the two messages do not share it. */
    public ExtendableProtoMessage copyMessage() throws CloneNotSupportedException {
        ExtendableProtoMessage copy = (ExtendableProtoMessage) super.clone();
        if (unknownFields != null) {
            // The new list holds the same array objects, so editing bytes inside one array still
            // shows in both copies.
            copy.unknownFields = new ArrayList<>(unknownFields);
        }
        return copy;
    }
}
