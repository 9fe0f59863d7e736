/*
 * Multiplies the input by a fixed 550, so 2 becomes 1100, and rejects no input.
 */
package com.v3d.android.library.radio.radio.processing.converters.gsm

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal class GsmDistanceFromCellConverter<S> : IndicatorConverter<S, Int, Int> {

    override fun convert(initialValue: Int, extra: S): Int {
        return initialValue * 550
    }
}
