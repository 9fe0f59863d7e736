package com.v3d.equalcore.internal.kpi.postprocessing.task;

import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;

import app.kpi3.TaskCallback2;
import app.kpi3.TaskExecutor;

/**
 * The scheduled post-processing task: hands each waiting tracker file to the engine, on a worker
 * thread, then reports the run as done (onStart, as the other task executors do).
 */
public class KpiPostProcessingTask implements TaskExecutor {

    private final KpiPostProcessingFileUtils fileUtils;
    private final KpiPostProcessorEngine engine;
    private Thread worker;

    public KpiPostProcessingTask(KpiPostProcessingFileUtils fileUtils, KpiPostProcessorEngine engine) {
        this.fileUtils = fileUtils;
        this.engine = engine;
    }

    @Override
    public void executeTask(final TaskCallback2 tc) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                for (KpiPostProcessingTrackerFile trackerFile : fileUtils.getPostProcessingTrackerFile()) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    engine.run(trackerFile);
                }
                tc.onStart(KpiPostProcessingTask.this);
            }
        }, "kpi-post-processing");
        worker.start();
    }

    @Override
    public void stop() {
        engine.interrupt();
        if (worker != null) {
            worker.interrupt();
        }
    }
}
