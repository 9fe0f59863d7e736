/*
 * Rejects any String that contains a letter a–z or A–Z anywhere: "12345" passes and "12a45" fails.
 * Letters outside those ranges do not count.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2

class NonAlphabeticFilter : Matcher2 {
    companion object {
        private const val ALPHABETIC_PATTERN = "[a-zA-Z]+"
    }

    open fun accept(value: String, source: TelephonyManagerWrapper) = !value.contains(Regex(ALPHABETIC_PATTERN))
    override fun test(value: Any?, source: Any?) = accept(value as String, source as TelephonyManagerWrapper)
}
