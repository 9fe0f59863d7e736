/*
 * Calls a method named getLteCqi on a SignalStrength through the injected reflection helper, and
 * returns null when that helper is null.
 */
package signal

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

class LteCqiReader(
    private val reflection: ReflectionHelper?
) : Extractor {

    fun readLteCqi(strength: SignalStrength): Int? {
        return reflection?.callMethod(strength, "getLteCqi") as Int?
    }

    override fun extract(source: Any): Int? {
        // The cast throws ClassCastException for any source that is not a SignalStrength.
        val strength = source as SignalStrength
        return readLteCqi(strength)
    }

    companion object
}
