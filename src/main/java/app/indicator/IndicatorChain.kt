/*
 * Resolves an input to one indicator value and caches it. Each extractor is tried in order, its
 * output is passed through the converter at the same index, and the validator must accept it. When
 * the converter list is null, DefaultIndicatorConverter is used at every index.
 */
package app.indicator

import app.kpi3.IndicatorChain
import converter.DefaultIndicatorConverter

abstract class IndicatorChain(
    private val indicatorExtractors: List<Extractor>,
    private val indicatorConverters: List<BinaryOp>?,
    private val indicatorValidator: Matcher2
) {
    private var candidates: MutableList<Any?> = mutableListOf()
    private var cachedValue: Any? = null
    private var valid = false

    init {
        if (indicatorConverters != null) {
            // resolve pairs converters with extractors by index, so unequal sizes would make
            // get(i) go out of range.
            require(indicatorConverters.size == indicatorExtractors.size) {
                "You must provide as many IndicatorConverter as IndicatorExtractor or pass null"
            }
        }
    }

    private fun convert(converter: BinaryOp?, candidate: Any?, value: Any?): Any? {
        return value?.let { converter?.apply(it, candidate) }
    }

    private fun extractValue(extractor: Extractor?, candidate: Any?): Any? {
        return candidate?.let { extractor?.extract(it) }
    }

    private fun validate(
        validator: Matcher2,
        value: Any?,
        candidate: Any?,
    ): Any? {
        return candidate?.takeIf { validator.test(it, value) }
    }

    protected open fun isValid(): Boolean {
        return valid
    }

    fun getCachedValue(): Any? {
        return cachedValue
    }

    // The first extractor whose converted value passes validation wins; none leaves null.
    @Synchronized
    fun resolve(value: Any?): Any? {
        // A null input, or a chain that reports valid, returns the previous cached value
        // unchanged.
        if (value != null && !isValid()) {
            var result: Any? = null
            for (i in 0 until indicatorExtractors.size) {
                val extractor = indicatorExtractors.get(i)
                val converter = indicatorConverters?.get(i) ?: DefaultIndicatorConverter()
                val candidate = extractValue(extractor, value)
                // convert calls converter.apply(extracted, input) and yields null when the
                // extractor gave null. validate then keeps the converted value only if
                // validator.test(converted, input) returns true.
                val converted = convert(converter, value, candidate)
                result = validate(indicatorValidator, value, converted)

                if (result != null) {
                    break
                }
            }
            cachedValue = result
        }
        return cachedValue
    }
}
