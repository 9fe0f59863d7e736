package validation

import app.indicator.Matcher2
import telephony.TelephonyManagerWrapper

class AcceptAllPositiveIntFilter : Matcher2 {
    /**
     * Accepts every Int, negatives included; test throws on other types.
     */
    open fun accept(value: Int, source: TelephonyManagerWrapper): Boolean = true

    override fun test(value: Any?, source: Any?): Boolean = accept(value as Int, source as TelephonyManagerWrapper)
}
