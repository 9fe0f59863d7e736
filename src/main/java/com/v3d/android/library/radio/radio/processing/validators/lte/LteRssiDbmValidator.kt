package com.v3d.android.library.radio.radio.processing.validators.lte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the LTE RSSI is correct
 */
class LteRssiDbmValidator<S> : IndicatorValidator<S, Int> {
    override fun isValid(value: Int, subject: S): Boolean {
        // Passes when -113 <= value <= -51, both ends included; -50 fails.
        return !(-113 > value || -51 < value)
    }
}
