/*
 * Reads the LTE received signal strength from a cell's signal strength readings and gives null on
 * releases below API 29.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoLteRssiDbmIndicatorExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If the platform reports a placeholder for an unknown RSSI, it is returned unchanged
            // rather than as null.
            source.cellSignalStrength.rssi
        } else {
            null
        }
    }
}
