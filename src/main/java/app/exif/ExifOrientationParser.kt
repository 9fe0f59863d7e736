package app.exif

import com.facebook.common.logging.FLog
import java.io.InputStream

object ExifOrientationParser {
    private val LOG_TAG = ExifOrientationParser::class.java

    @JvmStatic
    fun orientationToDegrees(orientation: Int) = when (orientation) {
        0x1 -> 0
        0x3 -> 180
        0x6 -> 90
        0x8 -> 270
        else -> 0
    }

    @JvmStatic
    fun readOrientation(stream: InputStream, length: Int): Int {
        val header = TiffHeader()
        var offset = readTiffHeader(stream, length, header)

        // readTiffHeader returns 0 on failure
        if (offset == 0) return 0

        // Skip to ifdOffset
        val skipCount = header.ifdOffset - 8
        if (skipCount > offset) return 0
        // ifdOffset counts from the TIFF header start, and offset is what remains after its 8
        // bytes, so an ifdOffset of 8 skips nothing.
        stream.skip(skipCount.toLong())

        offset -= skipCount
        // A missing tag gives 0, which readOrientationTag rejects as too short.
        return readOrientationTag(
            stream,
            findTagValueOffset(stream, offset, header.littleEndian, 0x0112),
            header.littleEndian
        )
    }

    private class TiffHeader {
        var littleEndian = false
        var headerOffset = 0
        var ifdOffset = 0
    }

    private fun readTiffHeader(stream: InputStream, length: Int, outHeader: TiffHeader): Int {
        if (length <= 8) return 0

        // Byte order mark and TIFF magic number
        outHeader.headerOffset = ByteReader.readUnsigned(stream, 4, false)

        // Indicate which byte order is used in the TIFF data.
        if (outHeader.headerOffset == 0x49492A00 || outHeader.headerOffset == 0x4D4D002A) {
            // The first four bytes are read big-endian for both marks, so each constant matches
            // its bytes as stored.
            outHeader.littleEndian = outHeader.headerOffset == 0x49492A00
        } else {
            FLog.i(LOG_TAG, "Invalid TIFF header")
            return 0
        }
        outHeader.ifdOffset = ByteReader.readUnsigned(stream, 4, outHeader.littleEndian)

        val offset = length - 8
        // The IFD may not start inside the header or past the data.
        if (outHeader.ifdOffset < 8 || outHeader.ifdOffset - 8 > offset) {
            FLog.i(LOG_TAG, "Invalid offset")
            return 0
        }

        return offset
    }

    private fun readOrientationTag(stream: InputStream, length: Int, endian: Boolean): Int {
        // Not enough bytes for the rest of the entry: {Type (2), NumOfValues (4), actual data (4)}
        if (length < 10) return 0

        // Value type should be 3 (unsigned short).
        val tag = ByteReader.readUnsigned(stream, 2, endian)
        if (tag != 0x0003) return 0

        // Number of values should be 1.
        val type = ByteReader.readUnsigned(stream, 4, endian)
        if (type != 1) return 0

        // The value is in the first two of the four data bytes.
        return ByteReader.readUnsigned(stream, 2, endian)
    }

    private fun findTagValueOffset(
        stream: InputStream,
        length: Int,
        endian: Boolean,
        tagId: Int
    ): Int {
        // Does not have enough bytes to contain the value in the next 12 bytes: {NumOfDirs(2), Dirs(12)}
        if (length < 14) return 0

        // NumOfDirs (number of directory entries) (2 bytes)
        var tagCount = ByteReader.readUnsigned(stream, 2, endian)
        var offset = length - 2

        // offset >= 12 keeps a whole entry available before each read.
        while (tagCount-- > 0 && offset >= 12) {
            val tag = ByteReader.readUnsigned(stream, 2, endian)
            offset -= 2

            // On a match the stream sits just after the tag id, and offset counts the bytes left
            // from there.
            if (tag == tagId) return offset

            // Skip the next 10 bytes: {type(2), numOfValues(4), actualData(4)}
            stream.skip(10L)
            offset -= 10
        }
        return 0
    }
}
