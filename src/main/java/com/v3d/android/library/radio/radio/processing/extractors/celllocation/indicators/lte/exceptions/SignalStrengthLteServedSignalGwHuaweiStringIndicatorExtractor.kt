package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

/**
 * Extraction of LTE servedSignal from SignalStrengh for some GW Huawei phone, using string.
 */
open class SignalStrengthLteServedSignalGwHuaweiStringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {
        // Index 11 holds served signal, right after RSSI at 10 in the same Huawei layout.
        return extractValue(source, 11)
    }
}
