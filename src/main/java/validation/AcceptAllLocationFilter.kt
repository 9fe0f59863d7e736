/*
 * Accepts every SimState value. test casts value to SimState and source to
 * TelephonyManagerWrapper, so null or other types throw.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2
import app.provider.SimState

class AcceptAllLocationFilter : Matcher2
{
    open fun accept(value: SimState, source: TelephonyManagerWrapper) = true
    override fun test(value: Any?, source: Any?) = accept(value as SimState, source as TelephonyManagerWrapper)
}
