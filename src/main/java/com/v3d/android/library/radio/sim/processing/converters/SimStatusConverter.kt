/*
 * Maps the platform's integer SIM state to the library's SimStatus enum, and folds every state not
 * listed into UNKNOWN.
 */
package com.v3d.android.library.radio.sim.processing.converters

import android.telephony.TelephonyManager

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter
import com.v3d.android.library.radio.sim.SimStatus
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

internal class SimStatusConverter : IndicatorConverter<TelephonyManagerWrapper, Int, SimStatus> {
    override fun convert(initialValue: Int, source: TelephonyManagerWrapper): SimStatus {
        // Only five TelephonyManager constants get their own value; states such as
        // SIM_STATE_NOT_READY, SIM_STATE_PERM_DISABLED or SIM_STATE_UNKNOWN all reach the else
        // branch.
        return when (initialValue) {
            TelephonyManager.SIM_STATE_ABSENT -> SimStatus.ABSENT
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> SimStatus.PIN_REQUIRE
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> SimStatus.PUK_REQUIRE
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> SimStatus.NETWORK_LOCKED
            // READY is the one status that means the SIM is usable; callers that test for it will
            // see UNKNOWN, not READY, for any transitional state.
            TelephonyManager.SIM_STATE_READY -> SimStatus.READY
            else -> SimStatus.UNKNOWN
        }
    }
}
