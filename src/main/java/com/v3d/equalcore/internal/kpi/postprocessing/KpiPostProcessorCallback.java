package com.v3d.equalcore.internal.kpi.postprocessing;

import java.util.List;

public interface KpiPostProcessorCallback {

    void onPostProcessSucceeded(List<KpiPostProcessorResult> kpiPostProcessorResults);

    void onPostProcessStepCompleted( KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, KpiPostProcessorConfiguration kpiPostProcessorConfiguration, KpiPostProcessor kpiPostProcessor);

    void onPostProcessMaxAttemptsExceeded( KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile);

    Unk__KpiPostProcessorCallback__M_onPostProcessStepCompleted onPostProcessStepCompleted(KpiPostProcessingTrackerFile a0, C a1, KpiPostProcessor<C a2, T> a3);

    class Unk__KpiPostProcessorCallback__M_onPostProcessStepCompleted implements java.io.Serializable {
    }

}
