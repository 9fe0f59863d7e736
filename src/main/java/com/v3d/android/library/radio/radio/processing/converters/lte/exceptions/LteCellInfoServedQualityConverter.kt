/*
 * Changes the LTE quality conversion for cell info. It first reads values above 19 as quarters and
 * falls back to tenths. The other branches and the -19.5..-3 filter are the parent's.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte.exceptions

import com.v3d.android.library.radio.radio.processing.converters.lte.LteServedQualityConverter

internal class LteCellInfoServedQualityConverter<S> : LteServedQualityConverter<S>() {

    override fun convert(initialValue: Int, extra: S): Int? {
        if (initialValue != -1) {
            var quality =
                when {
                    initialValue > 19 -> {
                        // 40 gives -10.0, which is kept. 100 gives -25.0, which is out of range,
                        // so it is reread as tenths and gives -10.0. Only 20..79 keep the quarter
                        // reading.
                        val sinr = initialValue / -4.0
                        if (isStrictlyInTheoricalRangePrivate(sinr)) {
                            sinr
                        } else {
                            initialValue / -10.0
                        }
                    }
                    initialValue >= 0 -> initialValue * -1.0
                    initialValue > -20 -> initialValue.toDouble()
                    else -> initialValue / 10.0
                }

            return if (quality < MIN_QUALITY || quality > MAX_QUALITY) {
                null
            } else {
                quality.toInt()
            }
        }
        return null
    }

    /**
     * Both bounds are exclusive, so -20 and -3 themselves fail.
     */
    private fun isStrictlyInTheoricalRangePrivate(sinr: Double): Boolean = sinr > -20 && sinr < MAX_QUALITY
}
