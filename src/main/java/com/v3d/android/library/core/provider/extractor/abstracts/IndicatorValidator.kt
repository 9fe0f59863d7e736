package com.v3d.android.library.core.provider.extractor.abstracts

/**
 * Tells whether a converted value is acceptable for its source.
 */
interface IndicatorValidator<in S, in O> {
    fun isValid(value: O, source: S): Boolean
}
