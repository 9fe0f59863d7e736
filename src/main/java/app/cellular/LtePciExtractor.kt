/*
 * Returns the LTE cell identity's PCI through the IndicatorExtractor contract, with the platform
 * value unchanged.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE PCI Extractor.
 */
internal class LtePciExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.pci
}
