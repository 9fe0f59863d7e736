package com.v3d.android.library.radio.radio.processing.converters.tdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

// keeps the low 16 bits of the raw cell id
class TdscdmaCidConverter<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(input: Int, source: S): Int? {
        // Example: 0x0012ABCD gives 0xABCD; the mask always yields 0..65535.
        return input.and(0xFFFF)
    }
}
