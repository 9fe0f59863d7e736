package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE RSRQ Extractor.
 */
internal class LteRsrqExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * RSRQ is in dB; an unknown value is CellInfo.UNAVAILABLE rather than null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.rsrq
}
