/*
 * Calls getCdmaEcio on a SignalStrength through the reflection helper, and yields null when no
 * helper is given.
 */
package app.telephony

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.SignalStrength
import app.registry.ReflectionHelper

class CdmaEcioExtractor(
    private val reflector: ReflectionHelper?,
) : IndicatorExtractor<SignalStrength, Int?> {
    override fun extract(source: SignalStrength) =
        reflector?.callMethod(source, "getCdmaEcio") as Int?

    companion object
}
