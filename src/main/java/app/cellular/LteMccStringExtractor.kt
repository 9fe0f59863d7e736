/*
 * Returns the LTE cell identity's MCC as a string; a platform null passes through as null.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

internal class LteMccStringExtractor : IndicatorExtractor<CellInfoLte, String?> {
    override fun extract(source: CellInfoLte): String? = source.cellIdentity.mccString
}
