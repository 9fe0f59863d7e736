/*
 * Gets RSRP by calling getLteRsrp by name through the reflection helper, and yields null when the
 * helper is absent.
 */
package signal

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

/**
 * Reads LTE RSRP via reflection
 */
class LteRsrpReader(
    private val reflection: ReflectionHelper?
) : Extractor {
    fun readLteRsrp(strength: SignalStrength): Int? {
        // A non-null result that is not an Int makes this cast throw.
        return reflection?.callMethod(strength, "getLteRsrp") as Int?
    }

    override fun extract(source: Any): Any? {
        val strength = source as SignalStrength
        return readLteRsrp(strength)
    }

    companion object
}
