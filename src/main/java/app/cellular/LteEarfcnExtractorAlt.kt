package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE EARFCN Extractor.
 */
internal class LteEarfcnExtractorAlt : Extractor<CellInfoLte, Int?> {
    /**
     * Returns the same value as LteEarfcnExtractor; an unknown EARFCN is CellInfo.UNAVAILABLE.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.earfcn
}
