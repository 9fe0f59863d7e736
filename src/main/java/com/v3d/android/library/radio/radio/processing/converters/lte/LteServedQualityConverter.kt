/*
 * Normalizes an LTE quality reading that may come in several encodings to a whole number between
 * -19.5 and -3, or to null. A subclass reuses the bounds.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal open class LteServedQualityConverter<S> : IndicatorConverter<S, Int, Int> {

    companion object {
        const val MIN_QUALITY = -19.5
        const val MAX_QUALITY = -3
    }

    override fun convert(initialValue: Int, extra: S): Int? {
        // -1 is taken as no value.
        if (initialValue != -1) {
            val quality =
                when {
                    initialValue > 19 -> initialValue / -10.0
                    initialValue >= 0 -> initialValue * -1.0
                    initialValue > -20 -> initialValue.toDouble()
                    else -> initialValue / 10.0
                }

            return if (quality < MIN_QUALITY || quality > MAX_QUALITY) {
                null
            } else {
                // toInt truncates toward zero, so -10.5 becomes -10. Inputs such as 0..2, 20..29
                // or 196 and up end outside the range and give null.
                quality.toInt()
            }
        }
        return null
    }
}
