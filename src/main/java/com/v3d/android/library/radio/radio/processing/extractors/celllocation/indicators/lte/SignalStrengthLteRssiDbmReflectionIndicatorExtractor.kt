/*
 * Reads LTE signal strength through a ReflectionHelper that calls getLteSignalStrength on the
 * given SignalStrength. The helper comes from the internal constructor and may be null, which
 * makes every result null.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

/**
 * [SignalStrengthLteRssiDbmReflectionIndicatorExtractor]
 * Extract LTE received signal strength reported value:
 *
 *  - from method: SignalStrength.getLteSignalStrength()
 */
class SignalStrengthLteRssiDbmReflectionIndicatorExtractor internal constructor(private val mSignalStrengthReflectionHelper: ReflectionHelper<SignalStrength>?) : IndicatorExtractor<SignalStrength, Int?> {
    /**
     * Extract int by reflection
     */
    override fun extract(source: SignalStrength): Int?{

        // With a null helper the safe call gives null and no reflection happens.
        val value = mSignalStrengthReflectionHelper?.getValue(source, "getLteSignalStrength")
        // The type check filters the result: a returned Integer passes through, while null or any
        // other type becomes null.
        return if (value is Int) value else null
    }


}
