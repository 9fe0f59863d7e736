/*
 * Returns the GSM signal strength that the platform SignalStrength object reports, with no
 * reflection and no state held between calls.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.gsm

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * [SignalStrengthGsmRssiDbmIndicatorExtractor]
 * Extract GSM received signal strength indicator from SignalStrength.getGsmSignalStrength()
 */
class SignalStrengthGsmRssiDbmIndicatorExtractor : IndicatorExtractor<SignalStrength, Int?>{

    override fun extract(source: SignalStrength): Int?{
        // getGsmSignalStrength() returns a primitive int, so this never yields null even though
        // the declared type allows it.
        return source.getGsmSignalStrength()
    }
}
