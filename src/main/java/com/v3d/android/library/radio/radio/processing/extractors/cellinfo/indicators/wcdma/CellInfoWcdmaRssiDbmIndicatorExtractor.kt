/*
 * Supplies an optional Int indicator from a WCDMA cell, read from its signal strength's `asuLevel`
 * on API 18 and above.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma

import android.os.Build
import android.telephony.CellInfoWcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * Declared open, so subclasses may override `extract`.
 */
open class CellInfoWcdmaRssiDbmIndicatorExtractor : IndicatorExtractor<CellInfoWcdma, Int?> {

    /**
     * Below API 18 this yields null instead of reading the signal strength.
     */
    override fun extract(source: CellInfoWcdma) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { source.cellSignalStrength.asuLevel } else { null }
}
