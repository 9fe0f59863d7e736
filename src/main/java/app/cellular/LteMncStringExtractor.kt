/*
 * Returns the LTE cell identity's MNC as a string; a platform null passes through as null.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

internal class LteMncStringExtractor : IndicatorExtractor<CellInfoLte, String?> {
    override fun extract(source: CellInfoLte): String? = source.cellIdentity.mncString
}
