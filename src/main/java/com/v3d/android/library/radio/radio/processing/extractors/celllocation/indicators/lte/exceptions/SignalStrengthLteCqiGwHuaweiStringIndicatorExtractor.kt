package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

/**
 * Extraction of LTE CQI from SignalStrengh for some GW Huawei phone, using string.
 */
open class SignalStrengthLteCqiGwHuaweiStringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {

        // Index 14 holds CQI; the sibling Huawei extractors read 10 to 13, one indicator per
        // index.
        return extractValue(source, 14)
    }
}
