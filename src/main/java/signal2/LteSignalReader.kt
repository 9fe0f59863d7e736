package signal2

import android.telephony.SignalStrength
import app.indicator.Extractor
import app.registry.ReflectionHelper

internal class LteSignalReader(
    private val reader: ReflectionHelper?
) : Extractor {

    // Tries the misspelled accessor first, then the correctly spelled one.
    override fun extract(source: Any): Int? {
        // With no reader supplied this returns null, and neither accessor is called.
        return reader?.invokeInstanceMethod(
            source,
            "getLteSignalStrenght",
            "getLteSignalStrength"
        )
    }

    companion object

}
