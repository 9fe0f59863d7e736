/*
 * Gets RSSNR by calling getLteRssnr by name through the reflection helper, and yields null when
 * the helper is absent.
 */
package signal

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

/**
 * Reads LTE RSSNR via reflection
 */
class LteRssnrReader(
    private val reflection: ReflectionHelper?
) : Extractor {
    fun readLteRssnr(strength: SignalStrength): Int? {
        // A non-null result that is not an Int makes this cast throw.
        return reflection?.callMethod(strength, "getLteRssnr") as Int?
    }

    override fun extract(source: Any): Any? {
        val strength = source as SignalStrength
        return readLteRssnr(strength)
    }

    companion object
}
