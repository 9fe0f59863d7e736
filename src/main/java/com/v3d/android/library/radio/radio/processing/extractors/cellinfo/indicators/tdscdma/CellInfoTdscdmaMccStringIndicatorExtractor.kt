/*
 * Supplies the mobile country code as a nullable String, taken from a TD-SCDMA cell identity.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaMccStringIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, String?> {

    /**
     * A null result is passed on as is, which the String? type allows.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellIdentity.mccString
}
