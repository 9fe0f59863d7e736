/*
 * Accepts every Int, zero and negatives included. test casts both arguments first, so a null or
 * wrong-typed one throws.
 */
package validation

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import app.indicator.Matcher2

class AcceptAllPositiveIntFilter : Matcher2 {
    open fun accept(value: Int, source: TelephonyManagerWrapper): Boolean = true

    override fun test(value: Any?, source: Any?): Boolean = accept(value as Int, source as TelephonyManagerWrapper)
}
