package util

import kotlin.math.roundToInt

/**
 * Rounds the scaled colour channels of ui.text.spans.AlphaSpan to whole values, halves upwards.
 */
object ValueConverter {
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
