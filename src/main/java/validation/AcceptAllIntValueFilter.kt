/*
 * Accepts every Int value. test casts both arguments first, so a null or wrong-typed argument
 * throws instead of returning false.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2

class AcceptAllIntValueFilter : Matcher2
{
    open fun accept(value: Int, source: TelephonyManagerWrapper) = true
    override fun test(value: Any?, source: Any?) = accept(value as Int, source as TelephonyManagerWrapper)
}
