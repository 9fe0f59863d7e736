/*
 * Reads the WCDMA Ec/Io through an optional ReflectionHelper that is asked to look up getWcdmaEcio
 * on the SignalStrength object.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

class SignalStrengthWcdmaServedQualityWcdmaEcioIndicatorExtractor(private val mSignalStrengthReflectionHelper: ReflectionHelper<SignalStrength>?) : IndicatorExtractor<SignalStrength, Int?> {

    override fun extract(source: SignalStrength): Int? {
        // A missing helper or a non-Int value, including null, gives null, because as? does not
        // throw a ClassCastException.
        return mSignalStrengthReflectionHelper?.getValue(source, "getWcdmaEcio") as? Int
    }
}
