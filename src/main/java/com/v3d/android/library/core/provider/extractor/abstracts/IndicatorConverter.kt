package com.v3d.android.library.core.provider.extractor.abstracts

/**
 * Turns an extracted indicator into the output value; null when it has no meaning.
 */
interface IndicatorConverter<in S, in I, out O> {
    fun convert(initialValue: I, source: S): O?
}
