package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions.SignalStrengthLteServedSignalGwHuaweiStringIndicatorExtractor

/**
 * [SignalStrengthLteServedSignalStringIndicatorExtractor]
 * Extract LTE received signal power reported value:
 *  - from method: SignalStrength.toString()
 *
 *  The value is read by its position in the string.
 */
class SignalStrengthLteServedSignalStringIndicatorExtractor : SignalStrengthLteServedSignalGwHuaweiStringIndicatorExtractor() {
    /**
     * Extract int from SignalStrength.getLteRsrp() without using it
     */
    override fun extract(source: SignalStrength): Int?{

        // The string is built here only for the format check; extractValue receives the source
        // object, not this string.
        val signalStrengthStr = source.toString()
        // The "gw" format is handled by the parent extractor
        return if (signalStrengthStr.contains("gw")){
            // Output containing "gw" anywhere is handled by the parent, and position 9 below is
            // never consulted for it.
            super.extract(source)
        }else{
            // RSRP sits at position 9, just after RSSI at 8.
            val indexLteRssi = 9
            extractValue(source, indexLteRssi)
        }
    }
}
