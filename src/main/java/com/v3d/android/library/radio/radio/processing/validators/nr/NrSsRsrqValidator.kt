package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR Ss Rsrq is correct
 */
class NrSsRsrqValidator<S> : IndicatorValidator<S, Int> {
    /**
     * The same inclusive bounds as the CSI RSRQ check: -20..-3.
     */
    override fun isValid(value: Int, subject: S) = (-20..-3).contains(value)
}
