/*
 * Reads the operator's long alphanumeric name from an LTE cell identity; below API 28 the getter
 * is never called and null is returned.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoLteOperatorAlphaLongIndicatorExtractor : IndicatorExtractor<CellInfoLte, CharSequence?> {
    override fun extract(source: CellInfoLte): CharSequence? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The name is a nullable CharSequence, so a null result can also mean the network
            // supplied no name.
            source.cellIdentity.operatorAlphaLong
        } else {
            null
        }
    }
}
