package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE PCI Extractor.
 */
internal class LtePciExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * The physical cell id ranges over 0..503; an unknown one is CellInfo.UNAVAILABLE, not null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.pci
}
