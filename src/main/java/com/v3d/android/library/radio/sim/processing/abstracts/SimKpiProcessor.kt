/*
 * Extends the generic KPI processor for SIM data with an optional anonymous filter kept for
 * subclasses, and offers shorter constructors that all delegate to the primary one.
 */
package com.v3d.android.library.radio.sim.processing.abstracts

import com.v3d.android.library.core.anonymous.KpiAnonymousFilter
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.core.provider.extractor.abstracts.KpiProcessor

open class SimKpiProcessor<S, I, O>(indicatorExtractors: List<IndicatorExtractor<S, I>>, indicatorConverters: List<IndicatorConverter<S, I, O>>?, indicatorValidator: IndicatorValidator<S, O>, protected val kpiAnonymousFilter: KpiAnonymousFilter?) : KpiProcessor<S, I, O>(indicatorExtractors, indicatorConverters, indicatorValidator) {

    /**
     * Wraps the single extractor in a one-element list; a null converter becomes a null converter
     * list, not an empty one, and no filter is set.
     */
    constructor(indicatorExtractor: IndicatorExtractor<S, I>, converter: IndicatorConverter<S, I, O>?, indicatorValidator: IndicatorValidator<S, O>) : this(listOf(indicatorExtractor), converter?.let { listOf(it) }, indicatorValidator, null)
    /**
     * Passes no converter list and no filter.
     */
    constructor(indicatorExtractors: List<IndicatorExtractor<S, I>>, indicatorValidator: IndicatorValidator<S, O>) : this(indicatorExtractors, null, indicatorValidator, null)
    /**
     * Same as above but with an anonymous filter, which may itself be null.
     */
    constructor(indicatorExtractors: List<IndicatorExtractor<S, I>>, indicatorValidator: IndicatorValidator<S, O>, anonymousFilter: KpiAnonymousFilter?) : this(indicatorExtractors, null, indicatorValidator, anonymousFilter)
}
