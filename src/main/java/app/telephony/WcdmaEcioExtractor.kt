package app.telephony

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

class WcdmaEcioExtractor(
    private val reflector: ReflectionHelper?,
) : Extractor<SignalStrength, Int?> {
    /**
     * Same as CdmaEcioExtractor: null without a reflector, ClassCastException on non-Int results.
     */
    override fun extract(source: SignalStrength) =
        reflector?.callMethod(source, "getWcdmaEcio") as Int?

    companion object
}
