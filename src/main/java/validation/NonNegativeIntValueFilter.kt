/*
 * Accepts an Int of 0 or more, so 0 passes and -1 fails. test casts both arguments, so null or
 * other types throw.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2

class NonNegativeIntValueFilter : Matcher2
{
    open fun accept(value: Int, source: TelephonyManagerWrapper) = value >= 0
    override fun test(value: Any?, source: Any?) = accept(value as Int, source as TelephonyManagerWrapper)
}
