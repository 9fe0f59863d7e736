/*
 * Bundles twelve optional IndicatorSpec entries, registers them in constructor order in a
 * MappingCollection, and turns one input into an OperatorInfo. evaluate, which is synchronized on
 * the instance, calls resolve on every entry and then reads cached values from the first, second,
 * code and value specs. Subclasses read the other specs through protected getters that cast cached
 * values to Int, String or SimInfo.
 */
package app.telephony2

import app.indicator.MappingCollection
import app.provider.OperatorInfo
import app.provider.SimInfo
import app.provider.SimState

abstract class IndicatorSet(private val firstIndicator: IndicatorSpec?, private val secondIndicator: IndicatorSpec?,
                            private val statusIndicator: IndicatorSpec?, private val labelIndicator: IndicatorSpec?,
                            private val tagIndicator: IndicatorSpec?, private val codeIndicator: IndicatorSpec?,
                            private val valueIndicator: IndicatorSpec?, private val textIndicator: IndicatorSpec?,
                            private val flagIndicator: IndicatorSpec?, private val keyIndicator: IndicatorSpec?,
                            private val typeIndicator: IndicatorSpec?, private val fallbackIndicator: IndicatorSpec?)
    : MappingCollection<IndicatorSpec>() {

    init {
        add(firstIndicator)
        add(secondIndicator)
        add(statusIndicator)
        add(labelIndicator)
        add(tagIndicator)
        add(codeIndicator)
        add(valueIndicator)
        add(textIndicator)
        add(flagIndicator)
        add(keyIndicator)
        add(typeIndicator)
        add(fallbackIndicator)
    }

    /**
     * Cached values are compared as Ints, so a value of another type throws ClassCastException.
     * Two missing values, from an absent spec or an empty cache, compare equal and give true.
     */
    protected fun keyMatchesFirst(): Boolean = keyIndicator?.getCachedValue()?.let { it as Int } == firstIndicator
            ?.getCachedValue()?.let { it as Int }
    protected fun getLabelIndicator(): String? = labelIndicator?.getCachedValue()?.let { it as String }

    protected fun getCodeIndicator(): String? = codeIndicator?.getCachedValue()?.let { it as String }
    protected fun typeMatchesFirst(): Boolean = typeIndicator?.getCachedValue()?.let { it as Int } == firstIndicator
            ?.getCachedValue()?.let { it as Int }

    protected fun getValueIndicator(): String? = valueIndicator?.getCachedValue()?.let { it as String }
    protected fun getTextIndicator(): String? = textIndicator?.getCachedValue()?.let { it as String }
    protected fun flagMatchesFirst(): Boolean = flagIndicator?.getCachedValue()?.let { it as Int } == firstIndicator
            ?.getCachedValue()?.let { it as Int }

    protected fun getTagIndicator(): String? = tagIndicator?.getCachedValue()?.let { it as String }
    /**
     * Synchronizing stops another evaluate call on the same set from interleaving with this
     * resolve pass and the reads that follow it.
     */
    @Synchronized
    fun evaluate(value: Any?): OperatorInfo {
        for(entry in entries) entry.resolve(value)
        return OperatorInfo(getFirstValue(), getSecondValue(), getCodeIndicator(), getValueIndicator())
    }

    abstract fun buildEntry(value: Any?): SimState

    /**
     * A missing spec or cached value yields SimInfo.ABSENT instead of null.
     */
    protected fun getStatus(): SimInfo = statusIndicator?.getCachedValue()?.takeIf { it != null }?.let { it as SimInfo } ?: SimInfo.ABSENT
    protected fun getSecondValue(): Int? = secondIndicator?.getCachedValue()?.takeIf { it != null }?.let { it as Int }
    protected fun getFirstValue(): Int? = firstIndicator?.getCachedValue()?.takeIf { it != null }?.let { it as Int }
    fun getFallbackIndicator(): IndicatorSpec? = fallbackIndicator
}
