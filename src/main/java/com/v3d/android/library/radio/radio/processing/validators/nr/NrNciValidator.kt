package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR Ci is correct
 */
class NrNciValidator<S> : IndicatorValidator<S, Long> {
    /**
     * The upper bound is 2^36 - 1, so any non-negative 36-bit value passes.
     */
    override fun isValid(value: Long, subject: S) = (0..68_719_476_735).contains(value)
}
