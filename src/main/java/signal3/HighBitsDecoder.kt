/*
 * Takes the upper 20 bits of a 28-bit word; args are ignored and a null value fails the Number
 * cast.
 */
package signal3

import app.indicator.BinaryOp

class HighBitsDecoder : BinaryOp {
    override fun apply(value: Any?, args: Any?): Int? {
        return convert((value as Number).toInt(), args)
    }

    fun convert(value: Int, args: Any?): Int? {
        return decodeHighBits(value)
    }

    private fun decodeHighBits(value: Int): Int? {
        // Left-pads the binary text to 28 characters. Negative values or values of 2^28 and above
        // give longer text, so the length check returns null for them.
        val binaryString = String.format("%28s", Integer.toBinaryString(value))
                .replace(' ', '0')
        if (binaryString.length != 28) {
            return null
        }
        // High bits (0..19): return the upper 20 bits of the word.
        return binaryString.substring(0, binaryString.length - 8).toInt(2)
    }
}
