package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE DBM Extractor.
 */
internal class LteDbmExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * Strength is in dBm; it is never null here, and an unknown value is CellInfo.UNAVAILABLE.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.dbm
}
