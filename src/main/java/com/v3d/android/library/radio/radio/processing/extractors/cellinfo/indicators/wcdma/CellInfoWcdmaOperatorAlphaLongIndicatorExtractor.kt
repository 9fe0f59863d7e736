/*
 * Supplies the long operator name of a WCDMA cell as a nullable CharSequence, and reads it only on
 * Android P or newer.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma

import android.os.Build
import android.telephony.CellInfoWcdma

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

class CellInfoWcdmaOperatorAlphaLongIndicatorExtractor : IndicatorExtractor<CellInfoWcdma, CharSequence?> {

    /**
     * The check runs on every call, so the result can differ only between devices, not between
     * calls.
     */
    override fun extract(source: CellInfoWcdma) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        source.cellIdentity.operatorAlphaLong
    } else {
        // Releases before API 28 produce null, and the getter is never called on them.
        null
    }
}
