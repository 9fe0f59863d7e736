/*
 * Returns the raw SIM_STATE integer from the wrapper's TelephonyManager, which SimStatusConverter
 * maps to SimStatus.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

class SimStatusSimExtractor(context: Context) : SimExtractor<Int>(context) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        // The result is null when no manager is available.
        return getTelephonyManager(source)?.simState
    }
}
