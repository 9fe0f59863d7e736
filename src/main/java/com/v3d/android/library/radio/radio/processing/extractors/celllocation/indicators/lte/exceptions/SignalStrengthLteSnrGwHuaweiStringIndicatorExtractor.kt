package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

/**
 * Extraction of LTE snr from SignalStrengh for some GW Huawei phone, using string.
 */
open class SignalStrengthLteSnrGwHuaweiStringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {
        // Index 13 holds SNR, between served quality at 12 and CQI at 14 in this layout.
        return extractValue(source, 13)
    }
}
