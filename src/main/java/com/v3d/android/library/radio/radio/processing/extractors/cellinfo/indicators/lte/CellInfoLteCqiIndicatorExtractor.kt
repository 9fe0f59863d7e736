/*
 * Gets the LTE channel quality indicator along one of three paths chosen by release: the public
 * getter from API 26, reflection from API 17 to 25, and null below API 17.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

import android.os.Build
import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.reflection.ReflectionHelper

/**
 * On API 17 to 25 the result is null in two cases: when this helper is absent, or when the
 * reflected call returns something other than an Int.
 */
class CellInfoLteCqiIndicatorExtractor(private val cellSignalStrengthLteReflectionHelper: ReflectionHelper<CellSignalStrengthLte>?) : IndicatorExtractor<CellInfoLte, Int?> {

    override fun extract(source: CellInfoLte): Int? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return source.cellSignalStrength.cqi
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return null
        }
        // On older releases getCqi is called through reflection
        return cellSignalStrengthLteReflectionHelper?.getValue(source.cellSignalStrength, "getCqi") as? Int
    }
}
