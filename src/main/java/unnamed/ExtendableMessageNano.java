/*
 * Base for nano messages that keep unknown fields as raw encoded byte arrays and write them back
 * unchanged. a() copies each stored array to the output in list order, and c() returns their
 * summed length, for example 8 for arrays of 3 and 5 bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Nano message with unknown fields (protobuf-nano ExtendableMessageNano): b holds those fields. */
public abstract class ExtendableMessageNano extends MessageNano {
    /**
     * Null and an empty FieldArray both mean no unknown fields; a() and c() skip a null b.
     */
    public FieldArray b;

    /** Unknown fields kept as encoded bytes (protobuf-nano FieldArray); a() tells whether it is empty. */
    public static final class FieldArray {
        public final List<byte[]> data = new ArrayList<>();

        public boolean a() {
            return data.isEmpty();
        }

        @Override
        public boolean equals(Object o) {
            // Compares contents with Arrays.equals index by index, so the same arrays in another
            // order are unequal.
            if (!(o instanceof FieldArray) || ((FieldArray) o).data.size() != data.size()) {
                return false;
            }
            for (int i = 0; i < data.size(); i++) {
                if (!java.util.Arrays.equals(data.get(i), ((FieldArray) o).data.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            int h = 17;
            for (byte[] d : data) {
                h = 31 * h + java.util.Arrays.hashCode(d);
            }
            return h;
        }
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (b != null) {
            for (byte[] d : b.data) {
                output.a(d);
            }
        }
    }

    @Override
    public int c() {
        int size = 0;
        if (b != null) {
            for (byte[] d : b.data) {
                size += d.length;
            }
        }
        return size;
    }

    public ExtendableMessageNano e() throws CloneNotSupportedException {
        return (ExtendableMessageNano) super.d();
    }
}
