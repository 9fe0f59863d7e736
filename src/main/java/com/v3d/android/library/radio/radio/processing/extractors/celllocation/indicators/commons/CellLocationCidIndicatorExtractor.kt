package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.commons

import android.telephony.gsm.GsmCellLocation

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Indicator used to extract the cell identifier from the GSM or WCDMA cell.
 */
class CellLocationCidIndicatorExtractor: IndicatorExtractor<GsmCellLocation, Int?> {

    /**
     * The platform reports -1 for an unknown cell id. That value passes through as is, so the
     * result is never null here.
     */
    override fun extract(source: GsmCellLocation): Int? = source.cid

}
