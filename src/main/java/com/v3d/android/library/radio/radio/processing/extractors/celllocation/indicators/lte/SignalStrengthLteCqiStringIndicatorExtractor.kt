package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions.SignalStrengthLteCqiGwHuaweiStringIndicatorExtractor

/**
 * [SignalStrengthLteCqiStringIndicatorExtractor]
 * Extract LTE channel quality indicator reported value:
 *  - from method: SignalStrength.toString()
 *
 *  The value is read by its position in the string.
 */
class SignalStrengthLteCqiStringIndicatorExtractor : SignalStrengthLteCqiGwHuaweiStringIndicatorExtractor() {
    /**
     * Extract int from SignalStrength.getLteCqi() without using it
     */
    override fun extract(source: SignalStrength): Int?{

        // The string is built here only for the format check; extractValue receives the source
        // object, not this string.
        val signalStrengthStr = source.toString()
        // The "gw" format is handled by the parent extractor
        return if (signalStrengthStr.contains("gw")){
            // Output containing "gw" anywhere is handled by the parent, and position 12 below is
            // never consulted for it.
            super.extract(source)
        }else{
            // CQI sits at position 12; the sibling LTE string extractors read positions 8 to 11,
            // so these must stay distinct.
            val indexLteRssi = 12
            extractValue(source, indexLteRssi)
        }
    }
}
