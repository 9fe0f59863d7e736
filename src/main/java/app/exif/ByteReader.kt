/*
 * Builds an unsigned integer from byteCount stream bytes and throws IOException once the stream
 * ends.
 */
package app.exif

import java.io.IOException
import java.io.InputStream

object ByteReader {
    @JvmStatic
    fun readUnsigned(stream: InputStream, byteCount: Int, endian: Boolean): Int {
        var value = 0
        for (i in 0 until byteCount) {
            val nextByte = stream.read()
            if (nextByte == -1) throw IOException("no more bytes")
            // When endian is true the first byte is least significant; otherwise bytes 0x12, 0x34
            // give 0x1234.
            val tempValue = if (endian) {
                nextByte.and(0xFF).shl(i * 8)
            } else {
                value = value.shl(8)
                nextByte.and(0xFF)
            }
            value = value or tempValue
        }
        return value
    }
}
