package com.v3d.android.library.core.provider.extractor.abstracts

import com.v3d.android.library.core.provider.extractor.converter.AutoIndicatorConverter

/**
 * A KpiProcessor describes how to retrieve a given KPI information
 *
 * Kpi are extracting from various sources. They can be Appeared in differents sources.
 *
 * @param [S] Source
 * @param [I] Indicator
 * @param [O] Output
 */

abstract class KpiProcessor<S, I, O>(
    private val indicatorExtractors: List<IndicatorExtractor<S, I?>>,
    private val indicatorConverters: List<IndicatorConverter<S, I, O>>?,
    private val indicatorValidator: IndicatorValidator<S, O>
) {

    var value: O? = null
        private set

    /**
     * Converters, when given, pair with extractors by index, so both lists must have the same
     * length.
     */
    init {
        indicatorConverters?.let {
            require(it.size == indicatorExtractors.size) {
                "You must provide" +
                        " as many IndicatorConverter as IndicatorExtractor or pass null"
            }
        }
    }

    /**
     * Indicate if KPI treatment should be anonymous or not
     *
     * By default KPI treatments are not anonymous, but a KPI treatment can be anonymous
     * if a KPI treatment needs personal information from phone or Android API.
     *
     * @return Boolean
     */
    protected open fun isAnonymous(): Boolean = false

    /**
     * Retrieve the KPI value from the given source
     *
     * @param source
     * @return an extracted and converted indicator
     */
    fun process(source: S?): O? {
        // Also serializes the writes and reads of value across callers.
        synchronized(this) {
            // A null source or an anonymous processor leaves value untouched and returns the last
            // stored result.
            if (source != null) {
                if (!isAnonymous()) {
                    var result: O? = null

                    // Extractors are tried in order, and the first non-null output that is
                    // extracted, converted and validated wins. If every extractor fails, value
                    // becomes null.
                    for (position in indicatorExtractors.indices) {
                        val indicatorExtractor = indicatorExtractors[position]

                        // Without converters, the indicator is cast straight to the output type.
                        val indicatorConverter = indicatorConverters?.get(position)
                                ?: AutoIndicatorConverter()

                        result = validate(
                                indicatorValidator, source, convert(
                                indicatorConverter, source, extract(indicatorExtractor, source)
                        )
                        )

                        if (result != null) {
                            break
                        }
                    }

                    value = result
                }
            }

            return value
        }
    }

    /**
     * A null output stays null, and an invalid one becomes null, so the loop moves on to the next
     * extractor.
     */
    private fun validate(validator: IndicatorValidator<S, O>, source: S, output: O?): O? {
        return output?.let {
            return if (validator.isValid(it, source)) {
                it
            } else {
                null
            }
        }
    }

    private fun convert(converter: IndicatorConverter<S, I, O>?, source: S, indicator: I?): O? {
        return if (indicator != null && converter != null) {
            converter.convert(indicator, source)
        } else {
            null
        }
    }

    private fun extract(indicatorExtractor: IndicatorExtractor<S, I?>?, source: S): I? {
        return if (source != null && indicatorExtractor != null) {
            indicatorExtractor.extract(source)
        } else {
            null
        }
    }
}
