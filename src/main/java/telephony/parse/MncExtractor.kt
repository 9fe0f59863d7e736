/*
 * Parses the network code from everything after the third character of an operator string and
 * returns null when that part cannot be parsed.
 */
package telephony.parse

import android.text.TextUtils
import app.indicator.Extractor

class MncExtractor : Extractor {

    private fun parseMnc(operator: String): Int? {
        if (TextUtils.isEmpty(operator) || operator.length <= 3) {
            return null
        }
        try {
            // Leading zeros are dropped, so "20801" and "208001" both give 1.
            val mnc = operator.substring(3)
            return mnc.toInt()
        } catch (e: NumberFormatException) {
            // remainder is not a number; fall through to null
        }
        return null
    }

    fun mnc(source: String): Int? {
        return parseMnc(source)
    }

    override fun extract(source: Any?): Any? {
        return mnc(source as String)
    }
}
