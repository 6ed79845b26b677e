/*
 * Compresses bytes written to it with a java.util.zip.Deflater and appends the compressed output
 * to the buffer of a downstream buffered sink. write hands each source segment to the deflater and
 * calls deflate, which drains output into the sink buffer's tail segment until the deflater asks
 * for more input. flush adds a sync flush, and close finishes the stream, ends the caller-supplied
 * deflater and closes the sink.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflaterSink implements Sink
{
  public boolean closed;
  public final Deflater deflater;
  public final ByteSink sink;
  
  /**
   * Wraps a plain sink in a buffered one so that deflate can write directly into its segments.
   */
  public DeflaterSink(Sink sink, Deflater deflater)
  {
    this(SinkBuffers.buffer(sink), deflater);
  }
  
  public DeflaterSink(ByteSink sink, Deflater deflater)
  {
    this.sink = sink;
    this.deflater = deflater;
  }
  
  public final void deflate(boolean syncFlush)
  {
    try
    {
      SegmentBuffer buffer = sink.getBuffer();
      for (;;)
      {
        // Compressed bytes go into the free tail of this segment; 8192 - limit is the room left in
        // its array.
        BufferSegment segment = buffer.writableSegment(1);
        int deflated;
        if (syncFlush)
        {
          // 2 = Deflater.SYNC_FLUSH
          deflated = deflater.deflate(segment.data, segment.limit, 8192 - segment.limit, 2);
        }
        else
        {
          deflated = deflater.deflate(segment.data, segment.limit, 8192 - segment.limit);
        }
        if (deflated > 0)
        {
          segment.limit += deflated;
          buffer.setSize(buffer.size() + deflated);
          sink.emitCompleteSegments();
        }
        else if (deflater.needsInput())
        {
          // A segment that received no bytes is unlinked and pooled, so no empty segment is left
          // in the buffer.
          if (segment.pos == segment.limit)
          {
            buffer.head = segment.pop();
            SegmentPool.INSTANCE.recycle(segment);
          }
          return;
        }
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  public final void finishDeflater()
  {
    deflater.finish();
    deflate(false);
  }
  
  @Override
  public void close() throws IOException
  {
    try
    {
      if (closed) {
        return;
      }
      // Keeps only the first failure, still runs every later cleanup step, and marks the sink
      // closed before rethrowing.
      Throwable error = null;
      try
      {
        finishDeflater();
      }
      catch (Throwable e)
      {
        error = e;
      }
      try
      {
        deflater.end();
      }
      catch (Throwable e)
      {
        if (error == null) {
          error = e;
        }
      }
      try
      {
        sink.close();
      }
      catch (Throwable e)
      {
        if (error == null) {
          error = e;
        }
      }
      closed = true;
      if (error != null) {
        throw error;
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  public void flush() throws IOException
  {
    // The sync flush pushes all pending compressed output into the buffer before the downstream
    // sink is flushed.
    deflate(true);
    sink.flush();
  }
  
  @Override
  public okio.Timeout timeout()
  {
    return sink.timeout();
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("DeflaterSink(");
    builder.append(sink);
    builder.append(')');
    return builder.toString();
  }
  
  @Override
  public void write(SegmentBuffer source, long byteCount) throws IOException
  {
    ByteUtil.checkOffsetAndCount(source.size(), 0L, byteCount);
    while (byteCount > 0L)
    {
      BufferSegment head = source.head;
      int toDeflate = (int) Math.min(byteCount, head.limit - head.pos);
      deflater.setInput(head.data, head.pos, toDeflate);
      // The deflater reads head.data in place, so the segment is advanced and recycled only after
      // deflate has consumed this input.
      deflate(false);
      source.setSize(source.size() - toDeflate);
      head.pos += toDeflate;
      if (head.pos == head.limit)
      {
        source.head = head.pop();
        SegmentPool.INSTANCE.recycle(head);
      }
      byteCount -= toDeflate;
    }
  }
  
  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
