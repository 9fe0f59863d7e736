package com.v3d.android.library.radio.radio.processing.validators.wcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the Wcdma served quality is correct
 */
class WcdmaServedQualityValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Both ends of -14..0 pass; positive values fail.
     */
    override fun isValid(value: Int, subject: S) = (-14..0).contains(value)
}
