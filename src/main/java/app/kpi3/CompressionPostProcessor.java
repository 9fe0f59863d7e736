/*
 * Compresses a spooled file into an LZ4 block-format file beside it and returns a copy of the
 * archive description that points at the compressed file and records a compression entry. load
 * picks the destination, and compressFile does the byte copying; any failure reaches the caller as
 * a DataException.
 */
package app.kpi3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Checksum;

import app.errors2.DataException;
import util.log.Log2;
import net.jpountz.lz4.LZ4BlockOutputStream;
import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;

public class CompressionPostProcessor implements ConfigLoader {
  private static final String TAG = "SpoolerFilePostProcessor";

  @Override
  public String getName() {
    return "compression";
  }

  @Override
  public ArchiveSpec load(
      final File parent, final ArchiveSpec spoolFile) throws DataException {

    Log2.v(TAG, "process Kpi Compression, source file size : " + spoolFile.directory.length());

    // The output keeps the base name from FileNaming.getBaseName with .lz4 appended, so a base
    // name of report gives report.lz4 inside parent.
    String filename        = FileNaming.getBaseName(spoolFile.directory);
    String filenameCompressed = filename + ".lz4";
    Log2.v(TAG, "filename: " + filename);
    Log2.v(TAG, "filenameCompressed: " + filenameCompressed);

    File compressedFile = resolveDestination(parent, filenameCompressed);
    Log2.v(TAG, "dest file: " + compressedFile.getPath());
    try {
      Log2.v(TAG, "Start Processing Compression");
      // Starts from spoolFile via toBuilder, replacing directory with the compressed file and
      // adding a compression entry.
      return ArchiveSpec.toBuilder(spoolFile)
          .withDirectory     (compressFile(spoolFile.directory, compressedFile))
          .addEntry("compression")
          .build();
    } catch (Exception e) {
      Log2.v(TAG, "Processing Compression error :" + e);
      // The caught exception is only logged, and the DataException carries neither it nor a
      // message.
      throw new DataException();
    }
  }

  /**
   * Places the output directly inside parent; no directories are created.
   */
  File resolveDestination(final File parent, final String filename) {
    return new File(parent, filename);
  }

  File compressFile(final File source, final File dest) throws IOException {
    // Input is read 2048 bytes at a time, and the LZ4 stream collects these into its own larger
    // blocks before compressing.
    byte[] buffer = new byte[2048];
    FileInputStream fis = null;
    LZ4BlockOutputStream lz4 = null;
    try {
      Log2.v(TAG, "Start compressFile: ");

      LZ4Factory factory = LZ4Factory.safeInstance();
      Log2.v(TAG, "LZ4Factory safe instance");

      LZ4Compressor fastCompressor = factory.fastCompressor();
      Log2.v(TAG, "LZ4Compressor fast compressor");

      Checksum fakeChecksum = new ConstantChecksum();
      Log2.v(TAG, "FakeChecksum");

      // Arguments: 1<<16 = 65536-byte blocks, the fast compressor, the constant checksum, and
      // syncFlush false, so flush does not force out a partial block.
      lz4 = new LZ4BlockOutputStream(new FileOutputStream(dest),1<<16, fastCompressor, fakeChecksum, false);
      Log2.v(TAG, "new LZ4BlockOutputStream");

      fis = new FileInputStream(source);

      Log2.v(TAG, "start while");
      while (true) {
        int len = fis.read(buffer);
        // read returns -1 at end of file; because the buffer is never empty, any non-positive
        // length ends the loop.
        if (len > 0) {
          lz4.write(buffer, 0, len);
          Log2.v(TAG, "write buffer (buff:" + buffer + ", len:" + len + ")");
        }
        else {

          Log2.v(TAG, "end while");
          break;
        }
      }
    } finally {
      // The input is closed first and its close errors are dropped, because its data has already
      // been read.
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          // Ignore
        }
      }
      // Closing flushes the last partial block. A close failure is logged and rethrown, so dest is
      // not returned.
      if (lz4 != null) {
        try {
          lz4.close();
        } catch (IOException e) {
          Log2.v(TAG, "error : " + e);
          throw e;
        }
      }
    }

    Log2.v(TAG, "process Kpi Compression, dest file size : " + dest.length());
    return dest;
  }

  /**
   * Meets the LZ4 stream's need for a Checksum without hashing anything: updates are ignored and
   * getValue always returns the same fixed value, so every block's checksum field is identical
   * whatever the content.
   */
  private static class ConstantChecksum implements Checksum {
    @Override
    public long getValue() {
      return 67305985L;
    }

    @Override
    public void reset() {
      // Ignore
    }

    @Override
    public void update(int b) {
      // Ignore
    }

    @Override
    public void update(byte[] b, int off, int len) {
      // Ignore
    }
  }
}
