package com.v3d.android.library.radio.radio.processing.validators.tdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the tdscdma cid is correct
 */
class TdscdmaCidValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Zero and negatives fail, and 268_435_455 (2^28 - 1) is the largest passing value.
     */
    override fun isValid(value: Int, subject: S) = ((value <= 268_435_455) && (value > 0) && (value != Int.MAX_VALUE))
}
