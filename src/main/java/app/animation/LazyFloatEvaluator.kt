/*
 * Interpolates floats for an Android animator using start and end values taken from the two
 * provider functions instead of the animator's own; evaluate resolves both bounds, then defers to
 * FloatEvaluator, and returns null if either is missing.
 */
package app.animation

import android.animation.FloatEvaluator

// Start and end values are resolved once through the providers and reused afterwards.
class LazyFloatEvaluator(
    private val startValueProvider: (Number?) -> Number?,
    private val endValueProvider: (Number?) -> Number?
) : FloatEvaluator() {
    
    /**
     * Only a non-null provider result is cached, so while this stays null the provider is asked
     * again on each evaluate call; once set, later arguments are ignored.
     */
    private var startValue: Number? = null
    private var endValue: Number? = null
    
    override fun evaluate(fraction: Float, startValue: Number?, endValue: Number?): Float? {
        val start = this.getStartValue(startValue)
        val end = getEndValue(endValue)
        return if (start != null && end != null) super.evaluate(fraction, start, end) else null
    }
    
    private fun getEndValue(endValue: Number?): Number? {
        if (this.endValue == null) {
            this.endValue = endValueProvider(endValue)
        }
        return this.endValue
    }
    
    private fun getStartValue(startValue: Number?): Number? {
        if (this.startValue == null) {
            this.startValue = startValueProvider(startValue)
        }
        return this.startValue
    }
}
