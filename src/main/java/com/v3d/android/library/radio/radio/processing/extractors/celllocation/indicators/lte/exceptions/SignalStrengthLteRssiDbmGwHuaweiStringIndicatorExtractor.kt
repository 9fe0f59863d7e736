package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

/**
 * Extraction of LTE rssi from SignalStrengh for some GW Huawei phone, using string.
 */
open class SignalStrengthLteRssiDbmGwHuaweiStringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {
        // Index 10 holds RSSI for these Huawei devices, while the Samsung S8 variant reads it from
        // 9.
        return extractValue(source, 10)
    }
}
