/*
 * Pulls the numeric GSM mobile network code out of a CellInfoGsm and gives null on releases below
 * API 17.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm

import android.os.Build
import android.telephony.CellInfoGsm

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoGsmMncIndicatorExtractor : IndicatorExtractor<CellInfoGsm, Int?> {
    override fun extract(source: CellInfoGsm): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // If the platform reports a placeholder for an unknown MNC, it is returned as is and
            // not mapped to null.
            source.cellIdentity.mnc
        } else {
            null
        }
    }
}
