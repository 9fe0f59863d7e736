/*
 * Multiplies the input by a fixed 78, so 3 becomes 234, and rejects no input.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte.exceptions

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal class LteCellInfoDistanceFromCellConverter<S> : IndicatorConverter<S, Int, Int> {

    override fun convert(initialValue: Int, extra: S): Int = initialValue * 78
}
