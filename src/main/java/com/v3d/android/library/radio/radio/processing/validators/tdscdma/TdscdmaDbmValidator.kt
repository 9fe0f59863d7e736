package com.v3d.android.library.radio.radio.processing.validators.tdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the tdscdma dbm is correct
 */
class TdscdmaDbmValidator<S> : IndicatorValidator<S, Int> {
    /**
     * The same inclusive bounds as the RSCP check: -119..-24.
     */
    override fun isValid(value: Int, subject: S) = (-119..-24).contains(value)
}
