/*
 * Parses the country code from the first three digits of an operator string and returns null when
 * the input does not qualify.
 */
package telephony.parse

import android.text.TextUtils
import app.indicator.Extractor

class MccExtractor : Extractor {

    private fun parseMcc(operator: String): Int? {
        // The input needs at least four characters, all digits: "20801" gives 208, while "208"
        // gives null.
        if (TextUtils.isEmpty(operator) || operator.length <= 3 || !TextUtils.isDigitsOnly(operator)) {
            return null
        }
        try {
            val mcc = operator.substring(0, 3)
            return mcc.toInt()
        } catch (e: NumberFormatException) {
            // should never happen
        }
        return null
    }

    fun mcc(source: String): Int? {
        return parseMcc(source)
    }

    override fun extract(source: Any?): Any? {
        return mcc(source as String)
    }
}
