/*
 * Normalises a WCDMA quality value: values already in decibels pass through, values in tenths of a
 * decibel are scaled down, and anything else gives null.
 */
package com.v3d.android.library.radio.radio.processing.converters.wcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

class WcdmaServedQualityConverter<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(input: Int, source: S): Int? {
        // The branches are checked in order, so -20 matches the first range and stays -20, -150
        // becomes -15, and 0 gives null.
        return when (input) {
            in -20..-2 -> input
            in -200..-20 -> input / 10
            else -> null
        }
    }
}
