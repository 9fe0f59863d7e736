package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE Bandwidth Extractor.
 */
internal class LteBandwidthExtractor : Extractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        // Bandwidth is in kHz; it is CellInfo.UNAVAILABLE when unknown, never null.
        return source.cellIdentity.bandwidth
    }
}
