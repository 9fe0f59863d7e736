package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

internal class LteMncStringExtractor : Extractor<CellInfoLte, String?> {
    /**
     * Keeps leading zeros, so "001" stays distinct from "01"; null when unknown.
     */
    override fun extract(source: CellInfoLte): String? = source.cellIdentity.mncString
}
