/*
 * Reads LTE RSRQ through a ReflectionHelper that calls getLteRsrq by name. The helper is held for
 * the object's lifetime and may be null.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

/**
 * [SignalStrengthLteServedQualityReflectionIndicatorExtractor]
 * Extract LTE received quality reported value:
 *
 *  - from method: SignalStrength.getLteRsrq()
 */
class SignalStrengthLteServedQualityReflectionIndicatorExtractor internal constructor(private val mSignalStrengthReflectionHelper: ReflectionHelper<SignalStrength>?) : IndicatorExtractor<SignalStrength, Int?> {


    override fun extract(source: SignalStrength): Int?{
        // A null helper leaves value null, with no reflection attempted.
        val value = mSignalStrengthReflectionHelper?.getValue(source, "getLteRsrq")
        // Anything other than an Int, including null, is reported as null rather than cast.
        return if (value is Int) value else null
    }


}
