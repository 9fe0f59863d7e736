/*
 * Gets a WCDMA/CDMA dBm value by calling the inherited extractValue helper with the fixed argument
 * 3; the other string-based extractors differ only in that number.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

class SignalStrengthWcdmaCdmaDbmIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {
        return extractValue(source, 3)
    }
}
