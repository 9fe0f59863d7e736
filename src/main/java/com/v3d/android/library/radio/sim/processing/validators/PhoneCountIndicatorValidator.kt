/*
 * Validates the phone count indicator as a non-negative Int.
 */
package com.v3d.android.library.radio.sim.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

/**
 * Signal's validator for SIM Phone count
 */
class PhoneCountIndicatorValidator : IndicatorValidator<TelephonyManagerWrapper, Int> {
    /**
     * Zero counts as valid, and -1 returns false.
     */
    override fun isValid(value: Int, source: TelephonyManagerWrapper): Boolean {
        return value >= 0
    }
}
