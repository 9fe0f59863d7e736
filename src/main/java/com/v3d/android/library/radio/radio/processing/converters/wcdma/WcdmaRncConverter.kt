package com.v3d.android.library.radio.radio.processing.converters.wcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

// the RNC is held in the bits above the low 16 bits of the raw cell id
class WcdmaRncConverter<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(input: Int, source: S): Int? {
        // Arithmetic shift: 0x0012ABCD gives 0x12, and a negative input stays negative.
        return input.shr(16)
    }

}
