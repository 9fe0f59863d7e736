/*
 * Returns the MCC of the LTE cell identity as an Int, taken straight from the platform getter.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE MCC Extractor.
 */
internal class LteMccExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.mcc
}
