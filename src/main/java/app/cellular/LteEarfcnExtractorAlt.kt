/*
 * Returns the LTE cell identity's EARFCN in a single expression, giving the same result as
 * LteEarfcnExtractor.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE EARFCN Extractor.
 */
internal class LteEarfcnExtractorAlt : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.earfcn
}
