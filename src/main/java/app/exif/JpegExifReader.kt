package app.exif

import java.io.IOException
import java.io.InputStream

object JpegExifReader {
    @JvmStatic
    fun readOrientation(inputStream: InputStream): Int =
        try {
            // A zero length means no Exif segment; that and any IOException, such as a truncated
            // stream, give 0.
            findExifLength(inputStream)
                .takeIf { it != 0 }
                ?.let { ExifOrientationParser.readOrientation(inputStream, it) }
                ?: 0
        } catch (e: IOException) {
            0
        }

    @JvmStatic
    fun toDegrees(orientation: Int) = ExifOrientationParser.orientationToDegrees(orientation)

    /**
     * 0xC4, 0xC8 and 0xCC lie in this range but are not frame markers, so they are left out.
     */
    private fun isJpegFrameMarker(marker: Int) = when (marker) {
        0xC0 -> true // Baseline DCT
        0xC1 -> true // Extended sequential DCT
        0xC2 -> true // Progressive DCT
        0xC3 -> true // Lossless (sequential)
        0xC5 -> true // Differential sequential
        0xC6 -> true // Differential progressive
        0xC7 -> true // Differential lossless
        0xC9 -> true // Extended sequential, arithmetic coding
        0xCA -> true // Progressive, arithmetic coding
        0xCB -> true // Lossless (sequential), arithmetic coding
        0xCD -> true // Differential sequential, arithmetic coding
        0xCE -> true // Differential progressive, arithmetic coding
        0xCF -> true // Differential lossless, arithmetic coding
        else -> false
    }

    /**
     * Returns the bytes after the 8-byte Exif header, leaving the stream at the TIFF data: a
     * segment length of 100 gives 92.
     */
    private fun findExifLength(stream: InputStream): Int {
        // APP1 segment
        if (seekToMarker(stream, 0xE1)) {
            val length = ByteReader.readUnsigned(stream, 2, false)
            if (length - 2 > 6) { // 2 bytes for length, 6 bytes for data
                val dataId = ByteReader.readUnsigned(stream, 4, false)
                val data = ByteReader.readUnsigned(stream, 2, false)
                // "Exif" followed by two zero bytes
                if (dataId == 0x45786966 && data == 0x0) {
                    return length.minus(8) // Subtract the length, dataId and data fields
                }
            }
        }
        return 0
    }

    @JvmStatic
    fun seekToMarker(inputStream: InputStream, targetMarker: Int): Boolean {
        // Every marker starts with 0xFF
        while (ByteReader.readUnsigned(inputStream, 1, false) == 0xFF) {
            var markerType = 0xFF
            // Repeated 0xFF bytes are fill before the marker code.
            while (markerType == 0xFF) {
                markerType = ByteReader.readUnsigned(inputStream, 1, false)
            }
            // Any start-of-frame marker matches when looking for the frame
            if (targetMarker == 0xC0 && isJpegFrameMarker(markerType)) return true
            if (markerType == targetMarker) return true
            // Markers without a length field
            if (markerType == 0x01 || markerType == 0xD8) continue
            // End of image or start of scan
            if (markerType == 0xD9 || markerType == 0xDA) break
            // The length field counts its own two bytes: a length of 16 skips 14.
            inputStream.skip((ByteReader.readUnsigned(inputStream, 2, false) - 2).toLong())
        }
        return false
    }
}
