package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons

import android.telephony.gsm.GsmCellLocation

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Indicator used to extract the location area code from the GSM or WCDMA cell.
 */
class CellLocationLacIndicatorExtractor: IndicatorExtractor<GsmCellLocation, Int?> {

    /**
     * The platform reports -1 for an unknown location area code. That value passes through
     * unchanged rather than becoming null.
     */
    override fun extract(source: GsmCellLocation): Int? = source.lac
}
