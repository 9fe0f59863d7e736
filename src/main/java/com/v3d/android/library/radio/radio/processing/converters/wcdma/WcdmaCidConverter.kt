package com.v3d.android.library.radio.radio.processing.converters.wcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

// keeps the low 16 bits of the raw cell id
class WcdmaCidConverter<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(input: Int, source: S): Int? {
        // Even a negative input yields 0..65535, because the mask drops the upper bits.
        return input.and(0xFFFF)
    }
}
