package com.v3d.android.library.radio.radio.processing.validators.nr

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the NR ArFcn is correct
 */
class NrNrarfcnValidator<S> :

    IndicatorValidator<S, Int> {
    /**
     * Both 0 and 3_279_165 pass; negative values fail.
     */
    override fun isValid(value: Int, subject: S) = (0..3_279_165).contains(value)
}
