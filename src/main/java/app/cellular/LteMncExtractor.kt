/*
 * Returns the LTE cell identity's MNC as an Int, straight from the platform getter.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

internal class LteMncExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellIdentity.mnc
}
