package util.math

import kotlin.math.log2
import kotlin.math.roundToInt

/**
 * Turns a ratio of two widths into the number of doublings between them, the index that the Wi-Fi loss
 * calculation shifts its RSSI thresholds by (20 MHz gives 0, 40 MHz 1, 80 MHz 2, 160 MHz 3).
 */
object ValueConverter {

    @JvmStatic
    fun fromRatio(ratio: Int): Double = log2(ratio.toDouble())

    @JvmStatic
    fun toIndex(value: Double): Int = value.roundToInt()
}
