package com.v3d.android.library.radio.radio.processing.validators.tdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the tdscdma asu level is correct
 */
class TdscdmaAsuLevelValidator<S> : IndicatorValidator<S, Int> {
    /**
     * 255 passes as a single extra value, while 97..254 fail.
     */
    override fun isValid(value: Int, subject: S) = value in (0..96) || value == 255
}
