/*
 * Gets RSRQ by calling getLteRsrq by name through the reflection helper, and yields null when the
 * helper is absent.
 */
package signal

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

/**
 * Reads LTE RSRQ via reflection
 */
class LteRsrqReader(
    private val reflection: ReflectionHelper?
) : Extractor {
    fun readLteRsrq(strength: SignalStrength): Int? {
        return reflection?.callMethod(strength, "getLteRsrq") as Int?
    }

    override fun extract(source: Any): Any? {
        // The cast throws ClassCastException for any source that is not a SignalStrength.
        val strength = source as SignalStrength
        return readLteRsrq(strength)
    }

    companion object
}
