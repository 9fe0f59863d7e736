/*
 * Supplies a string validator for SIM indicators that performs no check on either the value or the
 * source.
 */
package com.v3d.android.library.radio.sim.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

/**
 * Signal's validator accepting any SIM string value
 */
class DefaultIndicatorValidator : IndicatorValidator<TelephonyManagerWrapper, String>{
    /**
     * Any string passes, including an empty one.
     */
    override fun isValid(value: String, source: TelephonyManagerWrapper): Boolean {
        return true
    }
}
