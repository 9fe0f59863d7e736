package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE CQI Extractor.
 */
internal class LteCqiExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * An unknown CQI is reported as CellInfo.UNAVAILABLE rather than null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.cqi
}
