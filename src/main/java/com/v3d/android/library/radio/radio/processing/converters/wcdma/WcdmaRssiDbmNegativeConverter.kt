package com.v3d.android.library.radio.radio.processing.converters.wcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

// converts a positive value to a negative dBm value by dividing it by -10
open class WcdmaRssiDbmNegativeConverter<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(input: Int, source: S): Int? {
        // Integer division truncates toward zero, so 855 gives -85 and 0 gives 0.
        return if (input < 0) null
        else input / -10
    }
}
