/*
 * Contract for a closable source that reads bytes into a SegmentBuffer and exposes an okio
 * Timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface ByteSource extends Closeable {

    @Override
    void close() throws IOException;

    long read(SegmentBuffer segmentBuffer, long byteCount) throws IOException;

    okio.Timeout timeout();

}
