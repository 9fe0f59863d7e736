/*
 * Renders bytes as lowercase two-digit hex values, each followed by a space.
 */
package app.wifi.channel

import buffers.readBytes
import java.nio.ByteBuffer

fun ByteBuffer.bufferToHex(): String = readBytes().bytesToHex()

fun ByteArray.bytesToHex(): String {
    var str = ""
    for (b in this) {
        // Negative bytes become sign-extended hex, so padding to eight digits and keeping the last
        // two handles both signs: 10 gives "0a" and -1 gives "ff".
        var hex = String.format("%8s", Integer.toHexString(b.toInt())).replace(' ', '0')
        hex = hex.takeLast(2)
        str += "$hex "
    }
    return str
}
