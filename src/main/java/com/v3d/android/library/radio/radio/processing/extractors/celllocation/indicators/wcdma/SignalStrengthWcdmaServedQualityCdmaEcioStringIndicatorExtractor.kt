/*
 * Gets a served-quality Ec/Io value by calling the inherited extractValue helper with the fixed
 * argument 4.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma

import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

/**
 * Extraction of Wcdma servedQuality from SignalStrengh, using string.
 */
class SignalStrengthWcdmaServedQualityCdmaEcioStringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {
        // The Sony M5 Dual variant runs the same call with 5 instead of 4.
        return extractValue(source, 4)
    }
}
