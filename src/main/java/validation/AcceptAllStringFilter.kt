/*
 * Accepts every String value. test casts value to String and source to TelephonyManagerWrapper, so
 * null or other types throw.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2

class AcceptAllStringFilter : Matcher2 {
    open fun accept(value: String, source: TelephonyManagerWrapper): Boolean = true

    override fun test(value: Any?, source: Any?): Boolean = accept(value as String, source as TelephonyManagerWrapper)
}
