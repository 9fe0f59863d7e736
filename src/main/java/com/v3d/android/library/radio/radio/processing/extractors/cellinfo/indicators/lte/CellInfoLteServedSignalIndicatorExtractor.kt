/*
 * Reads the LTE signal strength in dBm from a cell info record, returning null on devices below
 * API 17.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * CellInfo LTE serv dBm.
 */
class CellInfoLteServedSignalIndicatorExtractor : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            source.cellSignalStrength.dbm
        } else {
            // Null here means the platform is too old, not that the reading failed.
            null
        }
    }
}
