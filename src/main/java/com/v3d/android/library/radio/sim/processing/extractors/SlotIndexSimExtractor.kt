/*
 * Returns the SIM slot index recorded in the wrapper's simInformation.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

class SlotIndexSimExtractor(context: Context) : SimExtractor<Int>(context) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        // When the chain yields null the result falls back to 0, so this extractor never returns
        // null.
        return source.simInformation?.slotIndex ?: 0
    }
}
