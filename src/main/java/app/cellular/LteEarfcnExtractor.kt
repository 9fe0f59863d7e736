/*
 * Returns the LTE cell identity's EARFCN, reading the identity into a local first; the value
 * passes through unchanged.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE EARFCN Extractor.
 */
internal class LteEarfcnExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? {
        val identity = source.cellIdentity
        return identity.earfcn
    }
}
