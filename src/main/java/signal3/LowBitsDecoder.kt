/*
 * Takes the lower 8 bits of a 28-bit word; args are ignored and a null value fails the Number
 * cast.
 */
package signal3

import app.indicator.BinaryOp

class LowBitsDecoder : BinaryOp {
    override fun apply(value: Any?, args: Any?): Int? {
        return convert((value as Number).toInt(), args)
    }

    fun convert(value: Int, args: Any?): Int? {
        return decodeLowBits(value)
    }

    private fun decodeLowBits(value: Int): Int? {
        val binaryString = String.format("%28s", Integer.toBinaryString(value))
                .replace(' ', '0')
        // Negative values print 32 binary digits and values of 2^28 or more print over 28, so both
        // are rejected here.
        if (binaryString.length != 28) {
            return null
        }
        // Low bits (0..7): return the lower 8 bits of the word.
        return binaryString.substring(binaryString.length - 8).toInt(2)
    }
}
