package unnamed;

import java.io.IOException;

/** Nano message base (protobuf-nano MessageNano): a is the cached size, a(CodedOutputByteBufferNano) writes, c() sizes, d() copies. */
public abstract class l00 {
    public volatile int a = -1;

    public void a(CodedOutputByteBufferNano output) throws IOException {
    }

    public int c() {
        return 0;
    }

    public l00 d() throws CloneNotSupportedException {
        return (l00) super.clone();
    }
}
