/*
 * Reads the LTE RSSI through an optional ReflectionHelper, which is given two spellings of the
 * getter name to look up on the SignalStrength object.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

/**
 * Extraction of LTE rssi from SignalStrength for some TCT phone, using reflection.
 */
class SignalStrengthLteRssiDbmTCTReflectionIndicatorExtractor(private val mSignalStrengthReflectionHelper: ReflectionHelper<SignalStrength>?) : IndicatorExtractor<SignalStrength, Int?> {

    override fun extract(source: SignalStrength): Int? {
        // The result is null when no helper was given or when the helper's value is not an Int,
        // because both ?. and as? short-circuit to null.
        return mSignalStrengthReflectionHelper?.getValue(source, "getLteSignalStrenght", "getLteSignalStrength") as? Int
    }
}
