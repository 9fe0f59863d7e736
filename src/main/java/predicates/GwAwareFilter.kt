/*
 * Range test whose bounds depend on whether the second argument's text contains "gw".
 */
package predicates

import app.range.RangeMatcher

class GwAwareFilter : RangeMatcher() {
    override fun test(t: Any, u: Any?): Boolean {
        return isInRange((t as Number).toInt(), u)
    }

    override fun isInRange(t: Int, u: Any?): Boolean {
        return if (u.toString().contains("gw")) {
            super.isInRange(t, u)
        } else {
            // Otherwise the range is lowerBound to -51, so -50 fails; a null u prints as "null"
            // and lands here.
            t in lowerBound..(-50 - 1)
        }
    }

    companion object
}
