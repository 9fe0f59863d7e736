/*
 * Supplies the validator for the default voice subscription id indicator, read through a
 * TelephonyManagerWrapper.
 */
package com.v3d.android.library.radio.sim.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

/**
 * Signal's validator for SIM default voice subscription id
 */
class DefaultVoiceSubscriptionIdIndicatorValidator : IndicatorValidator<TelephonyManagerWrapper, Int>{
    /**
     * Returns true unconditionally, so negative ids are accepted too.
     */
    override fun isValid(value: Int, source: TelephonyManagerWrapper): Boolean {
        return true
    }
}
