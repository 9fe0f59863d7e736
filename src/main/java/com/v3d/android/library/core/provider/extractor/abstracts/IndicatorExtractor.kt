package com.v3d.android.library.core.provider.extractor.abstracts

/**
 * Reads one raw indicator from a source; null when the source does not give it.
 */
interface IndicatorExtractor<in S, out I> {
    fun extract(source: S): I?
}
