/*
 * Extends IndicatorChain with an optional Fallback kept as a protected property. The secondary
 * constructors wrap a single extractor in a list and leave converters or fallback null when they
 * are not given.
 */
package app.telephony2

import app.kpi3.IndicatorChain
import app.dispatch.Fallback
import app.indicator.Converter
import app.indicator.Extractor
import app.indicator.Matcher2

open class IndicatorSpec(indicatorExtractors: List<Extractor>, converters: List<Converter>?, indicatorValidator: Matcher2,
                    protected val fallback: Fallback?)
    : IndicatorChain(indicatorExtractors, converters, indicatorValidator) {

    /**
     * A null converter becomes a null converters list, not an empty one.
     */
    constructor(indicatorExtractor: Extractor, converter: Converter?, indicatorValidator: Matcher2)
            : this(listOf(indicatorExtractor), converter?.takeIf { it != null }?.let { listOf(it) }, indicatorValidator, null)

    constructor(indicatorExtractors: List<Extractor>, indicatorValidator: Matcher2)
            : this(indicatorExtractors, null, indicatorValidator, null)

    constructor(indicatorExtractors: List<Extractor>, indicatorValidator: Matcher2, fallback: Fallback?)
            : this(indicatorExtractors, null, indicatorValidator, fallback)
}
