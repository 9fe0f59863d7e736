/*
 * Reads an InputStream to its end into one byte array. readChunks fills a queue of growing buffers
 * up to the array size limit, and joinChunks copies only the bytes actually read into the result.
 * A private output stream that discards its writes is also defined.
 */
package streams;

import app.math.SaturatedMath;

import app.memoize.Checks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public abstract class StreamUtils {

  /**
   * Discards all writes, but its array overloads still pass the array and range through Checks.
   */
  private static final OutputStream nullOutputStream =
  new OutputStream() {
    @Override
    public String toString() {
      return "ByteStreams.nullOutputStream()";
    }

    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b) {
      Checks.checkNotNull(b);
    }

    @Override
    public void write(byte[] b, int off, int len) {
      Checks.checkNotNull(b);
      Checks.checkPositionIndexes(off, off + len, b.length);
    }
  };


  // Joins the queued chunks into a single array of totalLength bytes.
  private static byte[] joinChunks(Queue<byte[]> chunks, int totalLength) {
    if (chunks.isEmpty()) {
      return new byte[0];
    }
    byte[] result, last;
    int remaining;
    last = chunks.remove();
    // A stream that exactly filled its first buffer gets that buffer back without a copy, for
    // example at 128 bytes.
    if (last.length == totalLength) {
      return last;
    }
    // For 300 bytes, the 128-byte chunk is extended to 300, and 172 bytes are copied from the
    // 512-byte chunk; unused tails are ignored.
    result = Arrays.copyOf(last, totalLength);
    remaining = totalLength - last.length;
    while (remaining > 0) {
      last = chunks.remove();
      int copy = Math.min(remaining, last.length);
      System.arraycopy(last, 0, result, totalLength - remaining, copy);
      remaining -= copy;
    }
    return result;
  }
  
    public static byte[] toByteArray(InputStream stream) throws IOException {
        Checks.checkNotNull(stream);
    
        return readChunks(stream, new ArrayDeque<byte[]>(20), 0);
    }
  
  // Reads the stream into growing chunks until it ends or the array limit is reached.
  private static byte[] readChunks(InputStream stream,
                                   Queue<byte[]> chunks, int totalBytes) throws IOException {

    final int BUFFER_SIZE = 8192;
    final int MAX_ARRAY_LENGTH = Integer.MAX_VALUE - 8;

    // The first buffer is 128 bytes; sizes grow fourfold below 4096 and twofold after, giving 128,
    // 512, 2048, 8192, 16384 and so on.
    int bufferSize = Math.min(BUFFER_SIZE, Math.max(128, Integer.highestOneBit(totalBytes) * 2));

    while (totalBytes < MAX_ARRAY_LENGTH) {
      byte[] buf = new byte[Math.min(bufferSize, MAX_ARRAY_LENGTH - totalBytes)];
      chunks.add(buf);

      for (int remaining = buf.length, count, off = 0; remaining > 0; ) {

        if ((count = stream.read(buf, off, remaining)) == -1) {
          return joinChunks(chunks, totalBytes);
        }
        totalBytes += count;
        remaining -= count;
        off += count;
      }

      bufferSize = SaturatedMath.saturatedMultiply(bufferSize, bufferSize < 4096 ? 4 : 2);
    }


    // At the limit, one extra read separates an input of exactly the maximum length from a longer
    // one.
    if (stream.read() == -1) {
      return joinChunks(chunks, MAX_ARRAY_LENGTH);
    } else {
      throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
  }
}
