/*
 * Accepts numbers whose Int value lies in -23..1 inclusive; u is unused.
 */
package predicates

import app.indicator.Matcher2

class IntRangeFilter : Matcher2 {
    override fun test(t: Any?, u: Any?): Boolean {
        return isInRange((t as Number).toInt(), u)
    }

    fun isInRange(t: Int, u: Any?): Boolean {
        // The Int is compared against a Long range, so 1 passes and 2 fails, while 1.9 truncates
        // to 1 and passes.
        return t in -23L..1L
    }

    companion object
}
