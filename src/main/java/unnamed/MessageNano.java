/*
 * A base with an empty write and a zero size, which subclasses override. Field a starts at -1,
 * meaning no size is cached yet.
 */
package unnamed;

import java.io.IOException;

/** Nano message base (protobuf-nano MessageNano): a is the cached size, a(CodedOutputByteBufferNano) writes, c() sizes, d() copies. */
public abstract class MessageNano {
    public volatile int a = -1;

    public void a(CodedOutputByteBufferNano output) throws IOException {
    }

    public int c() {
        return 0;
    }

    /**
     * Object.clone throws CloneNotSupportedException unless the runtime class implements
     * Cloneable.
     */
    public MessageNano d() throws CloneNotSupportedException {
        return (MessageNano) super.clone();
    }
}
