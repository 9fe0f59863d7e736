package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR pci is correct
 */
class NrPciValidator<S> : IndicatorValidator<S, Int> {
    /**
     * Accepts the full unsigned 16-bit range, 0..65_535 inclusive.
     */
    override fun isValid(value: Int, subject: S) = (0..65_535).contains(value)
}
