/*
 * Adapts KpiProcessor to radio indicators through four constructors that all funnel into the
 * list-based one, which hands extractors, optional converters and a validator to the superclass.
 */
package com.v3d.android.library.radio.radio.processing.abstracts

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.core.provider.extractor.abstracts.KpiProcessor

class RadioKpiProcessor<S : Any, I : Any, O : Any> : KpiProcessor<S, I, O> {

    /**
     * A single extractor becomes a one-element list, and a present converter is wrapped alone; a
     * null converter stays null instead of becoming an empty list.
     */
    constructor(indicatorExtractor: IndicatorExtractor<S, I?>, converter: IndicatorConverter<S, I, O>?, indicatorValidator: IndicatorValidator<S, O>) :
            this(listOf(indicatorExtractor), converter?.let { listOf(it) }, indicatorValidator)

    constructor(indicatorExtractors: List<IndicatorExtractor<S, I?>>, converters: List<IndicatorConverter<S, I, O>>?, indicatorValidator: IndicatorValidator<S, O>) :
            super(indicatorExtractors, converters, indicatorValidator)

    /**
     * Omitting converters passes null up, the same as the single-extractor form below.
     */
    constructor(indicatorExtractors: List<IndicatorExtractor<S, I?>>, indicatorValidator: IndicatorValidator<S, O>) :
            this(indicatorExtractors, null, indicatorValidator)

    constructor(indicatorExtractor: IndicatorExtractor<S, I?>, indicatorValidator: IndicatorValidator<S, O>) :
            this(listOf(indicatorExtractor), null, indicatorValidator)
}
