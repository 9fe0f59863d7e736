package com.v3d.android.library.radio.radio.processing.extractors.celllocation

import android.telephony.SignalStrength
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the WCDMA indicators of a signal strength.
 */
class SignalStrengthWcdmaRadioSourceExtractor(
    rssiDbm: RadioKpiProcessor<SignalStrength, Int, Int>? = null,
    servedSignal: RadioKpiProcessor<SignalStrength, Int, Int>? = null,
    servedQuality: RadioKpiProcessor<SignalStrength, Int, Int>? = null
) : RadioSourceExtractor<SignalStrength>(
        rssiDbmRadioProcessor = rssiDbm,
        servedSignalRadioProcessor = servedSignal,
        servedQualityRadioProcessor = servedQuality
)
