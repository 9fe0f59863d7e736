package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma

import android.annotation.TargetApi
import android.os.Build
import android.telephony.SignalStrength

import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons.SignalStrengthIndicatorExtractor

/**
 * Extraction of Wcdma servedQuality from SignalStrengh for some Sony M5 Dual phone, using string.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class SignalStrengthWcdmaServedQualityCdmaEcioSonyM5DualStringIndicatorExtractor : SignalStrengthIndicatorExtractor<Int?>() {

    override fun extract(source: SignalStrength): Int? {
        return extractValue(source, 5)
    }
}
