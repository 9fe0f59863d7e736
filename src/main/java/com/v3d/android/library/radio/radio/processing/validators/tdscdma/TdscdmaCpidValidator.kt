package com.v3d.android.library.radio.radio.processing.validators.tdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the tdscdma cpid is correct
 */
class TdscdmaCpidValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Zero fails, so only 1..127 pass.
     */
    override fun isValid(value: Int, subject: S) = (1..127).contains(value)
}
