/*
 * Supplies the mobile country code as a nullable String, taken from a WCDMA cell identity.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma

import android.telephony.CellInfoWcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoWcdmaMccStringIndicatorExtractor : IndicatorExtractor<CellInfoWcdma, String?> {

    /**
     * No API-level check is made here, and null passes through unchanged.
     */
    override fun extract(source: CellInfoWcdma) = source.cellIdentity.mccString
}
