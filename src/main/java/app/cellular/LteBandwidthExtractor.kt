/*
 * Returns the LTE cell identity's bandwidth, as reported by the platform, through the
 * IndicatorExtractor contract, without conversion.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE Bandwidth Extractor.
 */
internal class LteBandwidthExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        return source.cellIdentity.bandwidth
    }
}
