/*
 * Puts a SegmentBuffer in front of a Sink. Writes copy bytes into the local buffer and pass on
 * only complete segments. flush and close also hand over the partial remainder, and close then
 * closes the wrapped sink. After close, every write, emit and flush throws IllegalStateException,
 * while a second close returns quietly.
 */
package unnamed;

import java.io.IOException;

/** Wraps a sink in a buffering ByteSink (okio Okio.buffer(Sink) contract). */
public final class SinkBuffers {
    public static ByteSink buffer(Sink sink) {
        if (sink == null) {
            throw new IllegalArgumentException("sink == null");
        }
        return new BufferedByteSink(sink);
    }

    static final class BufferedByteSink implements ByteSink {
        private final SegmentBuffer buffer = new SegmentBuffer();
        private final Sink sink;
        private boolean closed;

        BufferedByteSink(Sink sink) {
            this.sink = sink;
        }

        @Override
        public SegmentBuffer getBuffer() {
            return buffer;
        }

        @Override
        public void write(SegmentBuffer source, long byteCount) throws IOException {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            // byteCount must lie within source's size; a larger or negative count fails before any
            // byte moves.
            ByteUtil.checkOffsetAndCount(source.size(), 0L, byteCount);
            // Copies the bytes segment by segment and consumes them from source.
            while (byteCount > 0) {
                BufferSegment head = source.head;
                // writableSegment(1) returns a tail with room for at least one byte, so each pass
                // copies a positive amount.
                BufferSegment tail = buffer.writableSegment(1);
                // Each copy is capped by the count left, the bytes readable in source's head and
                // the room in the tail. Example: with 100 left, 30 readable in the head and 4000
                // free in the tail, 30 are copied and the loop moves on to the next head.
                int toCopy = (int) Math.min(byteCount,
                        Math.min(head.limit - head.pos, BufferSegment.SIZE - tail.limit));
                System.arraycopy(head.data, head.pos, tail.data, tail.limit, toCopy);
                tail.limit += toCopy;
                head.pos += toCopy;
                buffer.setSize(buffer.size() + toCopy);
                source.setSize(source.size() - toCopy);
                // An emptied head segment is unlinked from source and returned to the pool, so the
                // next pass reads the following segment.
                if (head.pos == head.limit) {
                    source.head = head.pop();
                    SegmentPool.INSTANCE.recycle(head);
                }
                byteCount -= toCopy;
            }
            emitCompleteSegments();
        }

        @Override
        public void emitCompleteSegments() throws IOException {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            // Only full segments are sent; a trailing partial segment stays here so later writes
            // can fill it.
            long byteCount = buffer.completeSegmentByteCount();
            if (byteCount > 0) {
                sink.write(buffer, byteCount);
            }
        }

        @Override
        public void flush() throws IOException {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            if (buffer.size() > 0) {
                sink.write(buffer, buffer.size());
            }
            sink.flush();
        }

        @Override
        public okio.Timeout timeout() {
            return sink.timeout();
        }

        @Override
        public void close() throws IOException {
            if (closed) {
                return;
            }
            // Writes what is buffered, then closes the sink; the first error is rethrown.
            Throwable thrown = null;
            try {
                if (buffer.size() > 0) {
                    sink.write(buffer, buffer.size());
                }
            } catch (Throwable e) {
                thrown = e;
            }
            try {
                sink.close();
            } catch (Throwable e) {
                if (thrown == null) {
                    thrown = e;
                }
            }
            // closed is set even when writing or closing failed, so the wrapped sink is not closed
            // twice.
            closed = true;
            if (thrown instanceof IOException) {
                throw (IOException) thrown;
            } else if (thrown instanceof RuntimeException) {
                throw (RuntimeException) thrown;
            } else if (thrown instanceof Error) {
                throw (Error) thrown;
            }
        }
    }
}
