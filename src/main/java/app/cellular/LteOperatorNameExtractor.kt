/*
 * Returns the long alphabetic operator name from the LTE cell identity as a CharSequence, which
 * may be null.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE Operator Name Extractor.
 */
internal class LteOperatorNameExtractor : IndicatorExtractor<CellInfoLte, CharSequence?> {
    override fun extract(source: CellInfoLte): CharSequence? = source.cellIdentity.operatorAlphaLong
}
