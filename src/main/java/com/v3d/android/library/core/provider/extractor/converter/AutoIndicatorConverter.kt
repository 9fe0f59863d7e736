package com.v3d.android.library.core.provider.extractor.converter

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

/**
 * Auto Indicator Converter
 *
 * Converts an indicator by casting it directly to the output type.
 */
class AutoIndicatorConverter<S, I, O> : IndicatorConverter<S, I, O> {

    @Suppress("UNCHECKED_CAST")
    override fun convert(indicator: I, source: S): O {
        // Because of erasure this cast checks nothing here, so a wrong type fails only later,
        // where the value is used as O.
        return indicator as O // straight cast without concern about side effect
    }
}
