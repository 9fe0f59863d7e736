/*
 * Base for extractors that read integer fields from the text form of a SignalStrength.
 */
package telephony.parse

import android.telephony.SignalStrength
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

abstract class SignalStrengthParser : IndicatorExtractor<SignalStrength, Int?> {

    protected fun parseSignalField(signalStrength: SignalStrength, index: Int): Int? {
        // Splitting on single spaces means repeated spaces create empty fields, which shift the
        // indexes and parse to null; an index past the end also gives null.
        val fields = signalStrength.toString().split(" ").toTypedArray()
        if (fields.size > index) {
            try {
                val substring = fields[index].trim { it <= ' ' }
                return substring.toInt()
            } catch (e: NumberFormatException) {
                // field is not a number; fall through to null
            }
        }
        return null
    }

}
