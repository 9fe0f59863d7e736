package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE MCC Extractor.
 */
internal class LteMccExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * This is the integer form; an unknown MCC is reported as CellInfo.UNAVAILABLE, not null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.mcc
}
