/*
 * Accepts a String of at most 3 characters, so "abc" passes and "abcd" fails. test casts both
 * arguments and throws on null or other types.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2

class ShortStringFilter : Matcher2 {
    companion object {
        private const val MAX_STRING_LENGTH = 3
    }

    open fun accept(value: String, source: TelephonyManagerWrapper): Boolean = value.length <= MAX_STRING_LENGTH

    override fun test(value: Any?, source: Any?) = accept(value as String, source as TelephonyManagerWrapper)
}
