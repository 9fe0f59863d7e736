/*
 * Pads a non-negative integer with leading zeros to maxDigits characters, so 7 with width 3 gives
 * "007"; negatives are returned unpadded.
 */
package app.telephony4

object NumberFormat2 {
    @JvmStatic
    fun formatZeroPadded(number: Int, maxDigits: Int): String {
        return if (number < 0) number.toString()
        else String.format("%1$${maxDigits}s", number).replace(' ', '0')
    }
}
