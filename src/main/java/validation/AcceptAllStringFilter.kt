package validation

import app.indicator.Matcher2
import telephony.TelephonyManagerWrapper

class AcceptAllStringFilter : Matcher2 {
    /**
     * Accepts every String; test throws on a non-String value or wrong source.
     */
    open fun accept(value: String, source: TelephonyManagerWrapper): Boolean = true

    override fun test(value: Any?, source: Any?): Boolean = accept(value as String, source as TelephonyManagerWrapper)
}
