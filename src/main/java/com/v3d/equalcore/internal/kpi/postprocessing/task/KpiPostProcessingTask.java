package com.v3d.equalcore.internal.kpi.postprocessing.task;

public class KpiPostProcessingTask {


    public KpiPostProcessingTask() {
    }

}
