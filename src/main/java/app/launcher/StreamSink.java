/*
 * Adapts an OutputStream to an okio Sink. write drains the requested bytes from the buffer's
 * segments into the stream, checking the timeout before each chunk, while flush and close pass
 * straight through.
 */
package app.launcher;

import java.io.OutputStream;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;

public final class StreamSink implements Sink {
   public final OutputStream outputStream;
   public final Timeout timeout;

   public StreamSink(OutputStream outputStream, Timeout timeout) {
      this.outputStream = outputStream;
      this.timeout = timeout;
   }

   @Override
   public void write(Buffer source, long byteCount) {
      try {
         CoroutineUtils.checkOffsetAndCount(source.size(), 0L, byteCount);

         while(byteCount > 0L) {
            this.timeout.throwIfReached();
            Segment head = source.head;
            // A chunk never exceeds the head segment's readable bytes. For example, with 10000
            // bytes requested and 8192 readable, 8192 are written and the loop moves to the next
            // segment.
            int toCopy = (int)Math.min(byteCount, (long)(head.limit - head.pos));
            this.outputStream.write(head.data, head.pos, toCopy);
            head.pos += toCopy;
            byteCount -= (long)toCopy;
            source.setSize$okio(source.size() - (long)toCopy);
            // A drained segment is unlinked and recycled, so the head points at the next data.
            if (head.pos == head.limit) {
               source.head = head.pop();
               SegmentPool.recycle(head);
            }
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public Timeout timeout() {
      return this.timeout;
   }

   @Override
   public void close() {
      try {
         this.outputStream.close();
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public void flush() {
      try {
         this.outputStream.flush();
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public String toString() {
      return ToastHelper.begin("sink(").append(this.outputStream).append(')').toString();
   }

    /**
     * Rethrows any exception unwrapped; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
