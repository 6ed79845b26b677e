/*
 * Passes raw bytes straight to the wrapped OutputStream, with no tags, lengths or buffering; an
 * IOException reaches the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Output of encoded message bytes (protobuf CodedOutputStream, the members the callers use). */
public class CodedWriter {
    public final OutputStream out;

    public CodedWriter(OutputStream out) {
        this.out = out;
    }

    public void writeRawBytes(byte[] bytes) throws IOException {
        out.write(bytes);
    }
}
