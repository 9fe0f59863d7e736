package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR Csi Sinr is correct
 */
class NrCsiSinrValidator<S> : IndicatorValidator<S, Int> {
    /**
     * The range is symmetric and inclusive, so -23 and 23 both pass.
     */
    override fun isValid(value: Int, subject: S) = (-23..23).contains(value)
}
