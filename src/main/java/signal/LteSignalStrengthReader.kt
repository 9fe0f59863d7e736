/*
 * Gets the LTE signal strength by calling getLteSignalStrength by name through the reflection
 * helper, and yields null when the helper is absent.
 */
package signal

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

/**
 * Reads LTE signal strength via reflection
 */
class LteSignalStrengthReader(
    private val reflection: ReflectionHelper?
) : Extractor {
    fun readLteSignalStrength(strength: SignalStrength): Int? {
        return reflection?.callMethod(strength, "getLteSignalStrength") as Int?
    }

    /**
     * The return type is declared Any?, but the value is always the Int? from
     * readLteSignalStrength.
     */
    override fun extract(source: Any): Any? {
        val strength = source as SignalStrength
        return readLteSignalStrength(strength)
    }

    companion object
}
