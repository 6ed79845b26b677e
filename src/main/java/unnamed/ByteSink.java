/*
 * Sink whose writes collect in a SegmentBuffer. emitCompleteSegments pushes full segments onward
 * while a partly filled tail stays buffered.
 */
package unnamed;

import java.io.IOException;

/** Sink that buffers writes in a SegmentBuffer (okio BufferedSink contract). */
public interface ByteSink extends Sink {
    SegmentBuffer getBuffer();

    /** Writes the buffer's complete segments to the underlying sink. */
    void emitCompleteSegments() throws IOException;
}
