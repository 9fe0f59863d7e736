/*
 * Reads the CDMA Ec/Io by asking an optional ReflectionHelper to look up getCdmaEcio on the
 * SignalStrength object.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

class SignalStrengthWcdmaServedQualityCdmaEcioIndicatorExtractor(private val mSignalStrengthReflectionHelper: ReflectionHelper<SignalStrength>?) : IndicatorExtractor<SignalStrength, Int?> {

    override fun extract(source: SignalStrength): Int? {
        // Null comes back when the helper is absent or when its value is not an Int, so a missing
        // method does not need a separate check here.
        return mSignalStrengthReflectionHelper?.getValue(source, "getCdmaEcio") as? Int
    }
}
