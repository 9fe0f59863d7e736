/*
 * Supplies the WCDMA mobile network code as an optional Int, guarded by the running API level.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma

import android.os.Build
import android.telephony.CellInfoWcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoWcdmaMncIndicatorExtractor : IndicatorExtractor<CellInfoWcdma, Int?> {

    /**
     * Below API 18 this returns null instead of reading `mnc`, so consumers must accept a missing
     * value.
     */
    override fun extract(source: CellInfoWcdma) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { source.cellIdentity.mnc } else { null }
}
