package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE EARFCN Extractor.
 */
internal class LteEarfcnExtractor : Extractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        val identity = source.cellIdentity
        // The EARFCN is a primitive int; an unknown one is CellInfo.UNAVAILABLE, never null.
        return identity.earfcn
    }
}
