/*
 * Divides an LTE SNR reading by 10 and truncates toward zero, so 125 gives 12 and -37 gives -3.
 * The SignalStrength argument is unused.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte

import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal class LteSignalStrengthSnrConverter : IndicatorConverter<SignalStrength, Int, Int> {

    override fun convert(initialValue: Int, source: SignalStrength): Int? = (initialValue / 10.0).toInt()
}
