/*
 * Extracts the SignalStrength value that the inherited parseSignalField reads at field index 12.
 */
package signal2

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

internal open class Signal12Extractor : SignalStrengthParser() {

    override fun extract(source: SignalStrength): Int? {
        return parseSignalField(source, 12)
    }

    companion object

}
