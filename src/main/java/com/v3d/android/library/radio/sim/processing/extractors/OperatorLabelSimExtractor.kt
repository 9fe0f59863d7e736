package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

/**
 * Extractor for the operator label of current SIM
 */
class OperatorLabelSimExtractor(context: Context) : SimExtractor<String>(context) {
    override fun extract(source: TelephonyManagerWrapper): String? {
        // Reads the SIM's operator name, not the registered network's; null when
        // getTelephonyManager gives none.
        return getTelephonyManager(source)?.simOperatorName
    }
}
