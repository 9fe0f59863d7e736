package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR Csi Rsrp is correct
 */
class NrCsiRsrpValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Both ends of -144..-44 pass; the subject is not read.
     */
    override fun isValid(value: Int, subject: S) = (-144..-44).contains(value)
}
