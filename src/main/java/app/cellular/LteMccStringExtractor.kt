package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

internal class LteMccStringExtractor : Extractor<CellInfoLte, String?> {
    /**
     * This is the string form, null when unknown, unlike the integer MCC extractor.
     */
    override fun extract(source: CellInfoLte): String? = source.cellIdentity.mccString
}
