/*
 * Supplies the long operator name as a nullable CharSequence, taken from a TD-SCDMA cell identity.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.tdscdma

import android.telephony.CellInfoTdscdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoTdscdmaOperatorAlphaLongIndicatorExtractor : IndicatorExtractor<CellInfoTdscdma, CharSequence?> {

    /**
     * A null name is passed on unchanged, and nothing is converted to String.
     */
    override fun extract(source: CellInfoTdscdma) = source.cellIdentity.operatorAlphaLong
}
