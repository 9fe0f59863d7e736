/*
 * Maps an integer to a Band by passing it to Band.findByRange and returns that nullable result as
 * it is.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte.exceptions

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter
import com.v3d.android.library.radio.radio.model.Band

internal class LteCellInfoBandConverter<S> : IndicatorConverter<S, Int, Band> {
    override fun convert(initialValue: Int, extra: S): Band? = Band.findByRange(initialValue)
}
