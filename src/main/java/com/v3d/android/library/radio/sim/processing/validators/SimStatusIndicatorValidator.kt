/*
 * Supplies the validator for the SIM status indicator, typed on SimStatus and read through a
 * TelephonyManagerWrapper.
 */
package com.v3d.android.library.radio.sim.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.sim.SimStatus
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

/**
 * Signal's validator for SIM States
 */
class SimStatusIndicatorValidator : IndicatorValidator<TelephonyManagerWrapper, SimStatus> {

    /**
     * Returns true for every SimStatus value without consulting the source.
     */
    override fun isValid(value: SimStatus, source: TelephonyManagerWrapper): Boolean {
        return true
    }
}
