package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

internal class LteTacExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * The TAC is never null here; an unknown TAC arrives as CellInfo.UNAVAILABLE.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.tac
}
