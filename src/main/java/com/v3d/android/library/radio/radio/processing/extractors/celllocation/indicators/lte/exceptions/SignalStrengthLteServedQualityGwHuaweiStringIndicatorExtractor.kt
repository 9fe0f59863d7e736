package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

/**
 * Extraction of LTE servedQuality from SignalStrengh for some GW Huawei phone, using string.
 */
open class SignalStrengthLteServedQualityGwHuaweiStringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {
        // Index 12 holds served quality, between served signal at 11 and SNR at 13 in this layout.
        return extractValue(source, 12)
    }
}
