/*
 * Accepts any distance of zero or more, with no upper limit, so only negative values are rejected.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class DistanceFromCellValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value >= 0
    }
}
