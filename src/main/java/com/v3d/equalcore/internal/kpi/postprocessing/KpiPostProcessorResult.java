package com.v3d.equalcore.internal.kpi.postprocessing;

public interface KpiPostProcessorResult {

    KpiPostProcessingTrackerFile getKpiPostProcessingTrackerFile();

    Unk__KpiPostProcessorResult__M_getKpiPostProcessorConfiguration getKpiPostProcessorConfiguration();

    class Unk__KpiPostProcessorResult__M_getKpiPostProcessorConfiguration implements java.io.Serializable {
    }

}
