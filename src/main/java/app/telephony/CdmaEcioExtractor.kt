package app.telephony

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

class CdmaEcioExtractor(
    private val reflector: ReflectionHelper?,
) : Extractor<SignalStrength, Int?> {
    /**
     * Null without a reflector; a non-Int result throws ClassCastException.
     */
    override fun extract(source: SignalStrength) =
        reflector?.callMethod(source, "getCdmaEcio") as Int?

    companion object
}
