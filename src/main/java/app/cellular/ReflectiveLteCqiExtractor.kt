/*
 * Reads CQI by calling getCqi on the cell signal strength through the reflection helper; a null
 * helper gives null, and a non-Int result makes the cast throw.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte
import app.registry.ReflectionHelper

/**
 * LTE Reflective CQI Extractor.
 * Calls getCqi via reflection.
 */
internal class ReflectiveLteCqiExtractor(private val reflector: ReflectionHelper?) : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? =
        reflector?.callMethod(source.cellSignalStrength, "getCqi") as Int?
}
