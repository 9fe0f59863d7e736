/*
 * Accepts a String only when it has exactly 15 characters, so 14 or 16 fail. test casts both
 * arguments and throws on null or other types.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2

class ImeiLengthFilter : Matcher2 {
    companion object {
        private const val EXPECTED_IMEI_LENGTH = 15
    }

    open fun accept(value: String, source: TelephonyManagerWrapper) = value.length == EXPECTED_IMEI_LENGTH
    override fun test(value: Any?, source: Any?) = accept(value as String, source as TelephonyManagerWrapper)
}
