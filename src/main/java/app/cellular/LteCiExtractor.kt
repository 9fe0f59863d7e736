package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE Cell ID (CI) Extractor.
 */
internal class LteCiExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * This is the 28-bit cell identity; an unknown one is CellInfo.UNAVAILABLE, not null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.ci
}
