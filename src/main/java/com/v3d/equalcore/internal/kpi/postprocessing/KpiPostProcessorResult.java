package com.v3d.equalcore.internal.kpi.postprocessing;

/**
 * What a post-processing task hands back once it has run: the tracker file it worked on, and the processor and
 * configuration that ran.
 */
public class KpiPostProcessorResult {

    private final KpiPostProcessingTrackerFile mKpiPostProcessingTrackerFile;
    private final KpiPostProcessor mKpiPostProcessor;
    private final KpiPostProcessorConfiguration mKpiPostProcessorConfiguration;

    public KpiPostProcessorResult(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, KpiPostProcessor kpiPostProcessor, KpiPostProcessorConfiguration kpiPostProcessorConfiguration) {
        mKpiPostProcessingTrackerFile = kpiPostProcessingTrackerFile;
        mKpiPostProcessor = kpiPostProcessor;
        mKpiPostProcessorConfiguration = kpiPostProcessorConfiguration;
    }

    public KpiPostProcessingTrackerFile getKpiPostProcessingTrackerFile() {
        return mKpiPostProcessingTrackerFile;
    }

    public KpiPostProcessorConfiguration getKpiPostProcessorConfiguration() {
        return mKpiPostProcessorConfiguration;
    }

    @Override
    public String toString() {
        return "KpiPostProcessorResult{" + mKpiPostProcessor + ", " + mKpiPostProcessorConfiguration + '}';
    }
}
