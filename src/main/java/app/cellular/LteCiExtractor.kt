/*
 * Returns the LTE cell identity's CI value through the IndicatorExtractor contract, passing the
 * platform value through unchanged.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE Cell ID (CI) Extractor.
 */
internal class LteCiExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.ci
}
