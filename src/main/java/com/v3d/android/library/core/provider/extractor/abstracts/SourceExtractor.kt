package com.v3d.android.library.core.provider.extractor.abstracts

/**
 * Describe how to extract kpi values of a kpi source.
 */

abstract class SourceExtractor<P : KpiProcessor<T, *, *>, T> {

    /**
     * Only grows, because add skips null processors.
     */
    private val processorList = ArrayList<P>()

    /**
     * Kpi processors
     */
    val processors: List<P> get() = processorList

    /**
     * Add a processors to the extractor processor list.
     */
    protected fun add(processor: P?) {
        processor?.let {
            processorList.add(it)
        }
    }

    /**
     * Count available kpis of the source.
     */
    fun countAvailableKPIs(): Int {
        // Counts processors whose last process call stored a non-null value. For example, three
        // processors with two values give 2.
        return processorList.fold(0) { availableKpiCount, processor ->
            if (processor.value != null) availableKpiCount + 1 else availableKpiCount
        }
    }
}
