/*
 * Reads the LTE cell bandwidth from the cell identity and gives null on releases below API 28.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoLteBandwidthIndicatorExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // If the platform reports a placeholder for an unknown bandwidth, it is returned as is
            // and not as null.
            source.cellIdentity.bandwidth
        } else {
            null
        }
    }
}
