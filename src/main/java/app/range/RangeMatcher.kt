package app.range

import app.indicator.Matcher2

/**
 * Matcher that accepts values from -113 (inclusive) up to -43 (exclusive).
 * Subclasses may override [isInRange] to provide a custom check.
 */
open class RangeMatcher() : Matcher2 {
    protected val lowerBound: Int = -113

    override fun test(first: Any, second: Any?): Boolean {
        // Half-open range: -113 matches and -43 does not. A non-Int first throws here.
        return isInRange(first as Int, second)
    }

    open fun isInRange(left: Int, right: Any?): Boolean {
        return lowerBound <= left && left < private_upperBound
    }

    companion object {
        private const val private_upperBound = -43
    }
}
