/*
 * Accepts any EARFCN of zero or more, with no upper bound, so only negative values fail.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class EarfcnValidator<S> : IndicatorValidator<S, Int> {

    override fun isValid(value: Int, subject: S): Boolean {
        return value >= 0
    }
}
