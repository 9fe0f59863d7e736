package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR Ss Rsrp is correct
 */
class NrSsRsrpValidator<S> : IndicatorValidator<S, Int> {
    /**
     * The same inclusive bounds as the CSI RSRP check: -144..-44.
     */
    override fun isValid(value: Int, subject: S) = (-144..-44).contains(value)
}
