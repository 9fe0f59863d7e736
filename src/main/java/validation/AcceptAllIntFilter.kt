package validation

import app.indicator.Matcher2
import telephony.TelephonyManagerWrapper

class AcceptAllIntFilter : Matcher2
{
    // Accepts every Int; test throws on a non-Int value or wrong source.
    open fun accept(value: Int, source: TelephonyManagerWrapper) = true
    override fun test(value: Any?, source: Any?) = accept(value as Int, source as TelephonyManagerWrapper)
}
