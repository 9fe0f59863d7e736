package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

internal class LteMncExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * The integer MNC loses leading zeros, so "01" and "001" both become 1.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.mnc
}
