package com.v3d.equalcore.internal.kpi.postprocessing;

import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;

import util.log.Log2;

import com.squareup.wire.Message;

import java.util.concurrent.Callable;

/**
 * Post-processing step applied to a {@link KpiPostProcessingTrackerFile}
 *
 * @param <C> The configuration family
 * @param <T> The proto class result
 */
public abstract class KpiPostProcessor<C extends KpiPostProcessorConfiguration, T extends Message> {

    /**
     * Static, so updates from every processor on every file are serialized: each tracker
     * replacement and its callback run as one unit.
     */
    private final static Object LOCK = new Object();
    protected final KpiPostProcessingTrackerFile mKpiPostProcessingTrackerFile;
    protected final C mConfiguration;
    protected final KpiPostProcessorCallback mCallback;
    private String TAG = "V3D-KPI-POSTPROCESSING";

    public KpiPostProcessor(KpiPostProcessingTrackerFile kpiFile, C config, KpiPostProcessorCallback callback) {
        mKpiPostProcessingTrackerFile = kpiFile;
        mConfiguration = config;
        mCallback = callback;
    }

    /**
     * Lists only the non-null fields, e.g. expiration 5 and retry 1 give
     * "MScoreConfiguration{expiration=5, retry=1}".
     */
    public static String printMScoreConfiguration(MScoreConfiguration mScoreConfig) {
        StringBuilder builder = new StringBuilder();

        if (mScoreConfig.expiration != null) builder.append(", expiration=").append(mScoreConfig.expiration);
        if (mScoreConfig.retry != null) builder.append(", retry=").append(mScoreConfig.retry);
        if (mScoreConfig.maxRetries != null) builder.append(", max_retries=").append(mScoreConfig.maxRetries);
        if (mScoreConfig.url != null) builder.append(", url=").append(mScoreConfig.url);
        if (mScoreConfig.timeout != null) builder.append(", timeout=").append(mScoreConfig.timeout);
        if (mScoreConfig.samples != null) builder.append(", samples=").append(mScoreConfig.samples);
        if (mScoreConfig.mscoreStepConfig != null) builder.append(", mscore_step_config=").append(mScoreConfig.mscoreStepConfig);
        if (mScoreConfig.sid != null) builder.append(", sid=").append(mScoreConfig.sid);
        if (mScoreConfig.gpsEnabled != null) builder.append(", gps_enabled=").append(mScoreConfig.gpsEnabled);
        if (mScoreConfig.apiVersion != null) builder.append(", api_version=").append(mScoreConfig.apiVersion);
        if (mScoreConfig.port != null) builder.append(", port=").append(mScoreConfig.port);

        // Swaps the leading ", " for the prefix. When no field is set, the builder is empty and
        // the result is "MScoreConfiguration{}".
        return builder.replace(0, 2, "MScoreConfiguration{").append('}').toString();
    }

    /**
     * Update the tracker with the given result and notify the callback
     *
     * @param result The result of the update
     * @return Always true
     */
    protected boolean update(T result) {
        Log2.verbose(TAG, "update()");
        synchronized (LOCK) {
            // A null result leaves the tracker as it is, but the callback is still notified, so
            // the step always completes.
            if (result != null) {
                mKpiPostProcessingTrackerFile.setPostProcessingTracker(internalUpdate(result));
            }
            mCallback.onPostProcessStepCompleted(mKpiPostProcessingTrackerFile, mConfiguration, this);
        }
        return true;
    }

    /**
     * Notify the callback that this step is completed, without updating the tracker
     */
    protected void stop() {
        mCallback.onPostProcessStepCompleted(mKpiPostProcessingTrackerFile, mConfiguration, this);
    }

    /**
     * Must return the full tracker to store on the file, built from the step's proto result.
     */
    protected abstract PostProcessingTracker internalUpdate(T kpiProto);

    /**
     * Callable that runs this post-processing step
     *
     * @return the callable producing the post-processing result
     */
    protected abstract Callable<KpiPostProcessorResult> getCallable();
}
