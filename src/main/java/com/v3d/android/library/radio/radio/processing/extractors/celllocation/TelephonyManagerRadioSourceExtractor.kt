package com.v3d.android.library.radio.radio.processing.extractors.celllocation

import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the MCC and MNC of the network operator code that the telephony manager gives.
 */
class TelephonyManagerRadioSourceExtractor(
    mcc: RadioKpiProcessor<String, Int, String>? = null,
    mnc: RadioKpiProcessor<String, Int, String>? = null
) : RadioSourceExtractor<String>(mccRadioProcessor = mcc, mncRadioProcessor = mnc)
