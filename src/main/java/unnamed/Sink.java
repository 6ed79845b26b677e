/*
 * Contract for a destination of bytes: write consumes a count of bytes from a SegmentBuffer, flush
 * pushes buffered data on, close releases the sink, and timeout gives its timing policy.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Byte sink that accepts data from a SegmentBuffer, with flush, close and a timeout policy.
 */
public interface Sink extends Closeable, Flushable {
    @Override
    void flush() throws IOException;

    /**
     * Writes byteCount bytes taken from source.
     */
    void write(SegmentBuffer source, long byteCount) throws IOException;

    okio.Timeout timeout();

    @Override
    void close() throws IOException;

}
