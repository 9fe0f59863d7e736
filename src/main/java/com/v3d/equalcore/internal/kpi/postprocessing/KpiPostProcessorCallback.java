package com.v3d.equalcore.internal.kpi.postprocessing;

import java.util.List;

public interface KpiPostProcessorCallback {

    void onPostProcessSucceeded(List<KpiPostProcessorResult> kpiPostProcessorResults);

    void onPostProcessStepCompleted( KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, KpiPostProcessorConfiguration kpiPostProcessorConfiguration, KpiPostProcessor kpiPostProcessor);

    void onPostProcessMaxAttemptsExceeded( KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile);

}
