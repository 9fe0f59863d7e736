package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal class LacValidator<S> : IndicatorValidator<S, Int> {

    /**
     * Same window as CidValidator and TacValidator, and zero is rejected too.
     */
    override fun isValid(value: Int, subject: S): Boolean {
        //The LAC field is thus limited to 65534 2^16-2
        return value in 1..65534
    }
}
