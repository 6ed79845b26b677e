/*
 * Does the bookkeeping of a segment buffer: it finds a tail segment that can take more bytes and
 * counts the bytes held in completed segments. Neither method changes size; code that writes into
 * a returned segment must update it through setSize.
 */
package unnamed;

/**
 * Byte buffer kept as a circular list of BufferSegments (okio Buffer contract): head is the first
 * segment, size the number of readable bytes.
 */
public final class SegmentBuffer {
    public BufferSegment head;
    private long size;

    public long size() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Returns a tail segment with room for at least minimumCapacity bytes, appending a new one when needed. */
    public BufferSegment writableSegment(int minimumCapacity) {
        // Capacities outside 1..SIZE throw, since a single segment could never hold the request.
        if (minimumCapacity < 1 || minimumCapacity > BufferSegment.SIZE) {
            throw new IllegalArgumentException();
        }
        if (head == null) {
            // An empty buffer takes one pooled segment and links it to itself, making it both head
            // and tail.
            head = SegmentPool.INSTANCE.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        BufferSegment tail = head.prev;
        // A new segment is linked after the tail when the tail lacks room or is shared (not
        // owner); that pushed segment is what gets returned.
        if (tail.limit + minimumCapacity > BufferSegment.SIZE || !tail.owner) {
            tail = tail.push(SegmentPool.INSTANCE.take());
        }
        return tail;
    }

    /** Number of bytes in full segments: everything but a partly filled, writable tail. */
    public long completeSegmentByteCount() {
        long result = size;
        // Returns before reading head, which may be null in an empty buffer.
        if (result == 0) {
            return 0;
        }
        BufferSegment tail = head.prev;
        if (tail.limit < BufferSegment.SIZE && tail.owner) {
            // Example: size 5000 with an owned tail at pos 100 and limit 600 gives 5000 - 500 =
            // 4500.
            result -= tail.limit - tail.pos;
        }
        return result;
    }
}
