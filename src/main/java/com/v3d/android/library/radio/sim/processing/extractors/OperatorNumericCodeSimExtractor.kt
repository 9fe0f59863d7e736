/*
 * Returns the SIM operator's numeric code through the wrapper's TelephonyManager, or null when
 * there is no manager.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

/**
 * Extractor for the operator numeric code of current SIM
 */
class OperatorNumericCodeSimExtractor(context: Context) : SimExtractor<String>(context) {

    override fun extract(source: TelephonyManagerWrapper): String? {
        // Example: "20801" is a combined MCC+MNC string of the kind that MccConverter and
        // MncConverter split.
        return getTelephonyManager(source)?.simOperator
    }
}
