/*
 * Returns the primary scrambling code from GsmCellLocation without conversion; Android reports -1
 * when the code is unknown.
 */
package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma

import android.telephony.gsm.GsmCellLocation

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellLocationPscIndicatorExtractor : IndicatorExtractor<GsmCellLocation, Int?> {
    override fun extract(source: GsmCellLocation): Int? {
        return source.psc
    }
}
