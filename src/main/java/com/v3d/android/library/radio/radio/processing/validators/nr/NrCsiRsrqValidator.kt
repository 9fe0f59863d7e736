package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR Csi Rsrq is correct
 */
class NrCsiRsrqValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Both ends of -20..-3 pass; the subject is not read.
     */
    override fun isValid(value: Int, subject: S) = (-20..-3).contains(value)
}
