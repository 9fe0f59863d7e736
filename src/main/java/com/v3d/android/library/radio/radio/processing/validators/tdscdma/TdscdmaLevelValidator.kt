package com.v3d.android.library.radio.radio.processing.validators.tdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the tdscdma level is correct
 */
class TdscdmaLevelValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Accepts 0..4 inclusive.
     */
    override fun isValid(value: Int, subject: S) = (0..4).contains(value)
}
