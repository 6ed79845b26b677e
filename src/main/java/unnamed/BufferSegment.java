/*
 * One node of a circular doubly linked list of fixed-size byte arrays. Bytes from pos up to limit
 * are readable. pop and push relink neighbours without copying any data.
 */
package unnamed;

/**
 * A segment of a buffer (okio Segment contract): an 8192-byte array with read position pos and
 * write limit, linked to its neighbours; shared segments may not be recycled.
 */
public final class BufferSegment {
    public static final int SIZE = 8192;

    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public boolean owner;
    public BufferSegment next;
    public BufferSegment prev;

    public BufferSegment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    /** Removes this segment from its circular list and returns its successor, or null if the list is now empty. */
    public BufferSegment pop() {
        // The successor must be computed before unlinking. A lone segment points to itself, so
        // popping it returns null.
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /** Inserts segment after this one in the circular list and returns it. */
    public BufferSegment push(BufferSegment segment) {
        // This segment must already be linked, with next non-null. The four assignments splice
        // segment between this one and its old next, so A⇄B becomes A⇄S⇄B.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
