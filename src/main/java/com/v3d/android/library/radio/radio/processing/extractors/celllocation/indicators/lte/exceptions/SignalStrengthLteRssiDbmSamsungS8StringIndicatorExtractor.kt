/*
 * Reads the LTE RSSI for Samsung S8 devices by calling the inherited extractValue helper of
 * SignalStrengthIndicatorExtractor with the fixed argument 9.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

class SignalStrengthLteRssiDbmSamsungS8StringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {
    override fun extract(source: SignalStrength): Int? {
        // Only this number differs from the Huawei LTE extractors, which pass 10 to 14.
        return extractValue(source, 9)
    }
}
