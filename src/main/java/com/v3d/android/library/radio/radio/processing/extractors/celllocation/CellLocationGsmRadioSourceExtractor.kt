package com.v3d.android.library.radio.radio.processing.extractors.celllocation

import android.telephony.gsm.GsmCellLocation
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the indicators of a GSM cell location.
 */
class CellLocationGsmRadioSourceExtractor(
    cid: RadioKpiProcessor<GsmCellLocation, Int, Int>? = null,
    lac: RadioKpiProcessor<GsmCellLocation, Int, Int>? = null
) : RadioSourceExtractor<GsmCellLocation>(cidRadioProcessor = cid, lacRadioProcessor = lac)
