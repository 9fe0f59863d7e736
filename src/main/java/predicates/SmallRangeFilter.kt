/*
 * Accepts numbers whose Int value lies in -14..0 inclusive; u is unused.
 */
package predicates

import app.indicator.Matcher2

class SmallRangeFilter : Matcher2 {
    override fun test(t: Any?, u: Any?): Boolean {
        return isInRange((t as Number).toInt(), u)
    }

    fun isInRange(t: Int, u: Any?): Boolean {
        // The bounds evaluate to -14 and 0, so -14.5 truncates to -14 and passes.
        return t in (-14 + 0)..(1 - 1)
    }

    companion object
}
