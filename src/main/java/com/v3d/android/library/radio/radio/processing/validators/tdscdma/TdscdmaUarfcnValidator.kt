package com.v3d.android.library.radio.radio.processing.validators.tdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the tdscdma uarfcn is correct
 */
class TdscdmaUarfcnValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Only Int.MAX_VALUE is rejected, so zero and negative values pass.
     */
    override fun isValid(value: Int, subject: S) = (value != Int.MAX_VALUE)
}
