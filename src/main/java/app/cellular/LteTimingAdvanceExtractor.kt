package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE Timing Advance Extractor.
 */
internal open class LteTimingAdvanceExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * An unknown timing advance is reported as CellInfo.UNAVAILABLE, not null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.timingAdvance
}
