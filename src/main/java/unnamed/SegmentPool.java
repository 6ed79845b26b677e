/*
 * Recycles buffer segments through a singly linked free list, counting each cached segment as 8192
 * bytes and capping the total at 65536, so at most eight are held. take pops a cached segment or
 * allocates a new one, and recycle pushes a detached segment back after resetting its positions.
 */
package unnamed;

/**
 * A thread-safe pool of unused segments.
 */
public final class SegmentPool {

  public static BufferSegment head;

  public static long byteCount;

  public static final SegmentPool INSTANCE = new SegmentPool();

  public final BufferSegment take() {
    synchronized (this) {
      BufferSegment result = head;
      if (result == null) {
        return new BufferSegment();
      }
      head = result.next;
      result.next = null;
      byteCount -= (long) 8192;
      return result;
    }
  }

  public final void recycle(BufferSegment segment) {

    kotlin.jvm.internal.Intrinsics.checkNotNull(segment, "segment");
    // A segment still linked to neighbours is rejected, and a shared segment is silently not
    // pooled.
    if (!(segment.next == null && segment.prev == null)) {
      throw new IllegalArgumentException("Failed requirement.".toString());
    }
    if (segment.shared) {
      return;
    }
    synchronized (this) {
      // When the pool is full the segment is simply dropped.
      if (byteCount + 8192 > 65536) {
        return;
      }
      byteCount += (long) 8192;
      segment.next = head;
      segment.limit = 0;
      segment.pos = 0;
      head = segment;
      UnitValue unitValue = UnitValue.INSTANCE;
    }
  }
}
