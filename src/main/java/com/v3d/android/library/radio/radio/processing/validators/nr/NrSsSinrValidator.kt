package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR Ss Sinr is correct
 */
class NrSsSinrValidator<S> : IndicatorValidator<S, Int> {
    /**
     * The upper bound is 40, wider than the 23 allowed for CSI SINR.
     */
    override fun isValid(value: Int, subject: S) = (-23..40).contains(value)
}
