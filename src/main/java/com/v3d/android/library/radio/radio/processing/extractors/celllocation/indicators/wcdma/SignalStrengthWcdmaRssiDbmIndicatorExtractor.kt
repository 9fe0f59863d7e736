/*
 * Returns the platform's GSM signal strength reading without changing it.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Extraction of Wcdma rssi from SignalStrengh.
 */
class SignalStrengthWcdmaRssiDbmIndicatorExtractor : IndicatorExtractor<SignalStrength, Int?> {

    override fun extract(source: SignalStrength): Int? {
        // The value is a non-null platform int, so this never returns null, even though the result
        // type allows it.
        return source.gsmSignalStrength
    }

}
