/*
 * Runs mscore scoring on a kpi saved in a post-processing tracker file. getCallable returns a
 * ScoringPostProcessorTask. The task reads the tracker's MScoreConfiguration, deserializes its
 * step config into a TaskConfig2 and builds an RCA classifier and a result processor from it. With
 * a nonzero apiVersion the result comes from computeApiV2; otherwise buildMScoreResult produces a
 * shooter part that replaces the stored one. Each result goes to the inherited update, and
 * internalUpdate puts the new Mscore into the tracker's kpi.
 */
package com.v3d.equalcore.internal.kpi.postprocessing.scoring;

import app.kpi3.TaskConfig2;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorResult;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;

import util.log.Log2;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;

import java.util.concurrent.Callable;

import app.dispatch.AlarmScheduler;

import app.kpi3.KpiResult;
import app.kpi3.MScoreResultProcessor;
import app.kpi3.RcaCauseClassifier;
import app.kpi3.ScenarioConfigSerializer;
import app.kpi3.ScenarioParser;
import kpiengine.ScoringEnvironment;
import app.kpi3.ShooterKpiBuilder;
import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;

import udptest.UdpPerformasTestImpl;

class ScoringPostProcessor extends KpiPostProcessor<MSCoreKpiPostProcessorConfiguration, Mscore> {
    private String TAG = "V3D-KPI-POSTPROCESSING";

    /**
     * Set by the five-argument constructor; MSCoreKpiPostProcessorConfiguration passes null here.
     */
    private KpiPostProcessingFileUtils mKpiPostProcessingFileUtils;
    /**
     * Handed to ShooterKpiBuilder on the path taken when apiVersion is null or 0.
     */
    private AlarmScheduler mKpiAnonymousFilter;

    /**
     * Reachable only through the five-argument constructor, which sets the two extra fields
     * afterwards.
     */
    private ScoringPostProcessor(KpiPostProcessingTrackerFile fileTracker, MSCoreKpiPostProcessorConfiguration msCoreConfiguration, KpiPostProcessorCallback callback) {
        super(fileTracker, msCoreConfiguration, callback);
    }

    @Override
    protected Callable<KpiPostProcessorResult> getCallable() {
        return new ScoringPostProcessorTask();
    }

    @Override
    protected PostProcessingTracker internalUpdate(final Mscore data) {
        Log2.verbose(TAG, "updateInternal() with mscore infos : " + data);
        final PostProcessingTracker postProcessingTracker = mKpiPostProcessingTrackerFile.getPostProcessingTracker();
        // Always replaces the kpi's mscore part with data and keeps the other parts; the tracker
        // must already hold a kpi.
        final Kpi kpi = postProcessingTracker.kpi.newBuilder().mscore(data).build();
        final PostProcessingTracker returnedTracker = postProcessingTracker.newBuilder().setKpi(kpi).build();

        Log2.verbose(TAG, "Will return post processing tracker :" + returnedTracker);
        return returnedTracker;
    }

    ScoringPostProcessor(final KpiPostProcessingTrackerFile fileTracker,
                         final MSCoreKpiPostProcessorConfiguration msCoreConfiguration,
                         final KpiPostProcessorCallback callback,
                         final KpiPostProcessingFileUtils fileUtils,
                         final AlarmScheduler kpiAnonymousFilter) {
        this(fileTracker, msCoreConfiguration, callback);
        mKpiPostProcessingFileUtils = fileUtils;
        mKpiAnonymousFilter = kpiAnonymousFilter;
    }

    class ScoringPostProcessorTask implements Callable<KpiPostProcessorResult> {

        @Override
        public KpiPostProcessorResult call() throws Exception {
            Thread.currentThread().setName("Scoring_post_processor_thread_" + Thread.currentThread().getId());
            Log2.verbose(TAG, "Scoring task will execute");

            // Scoring settings come from the configuration saved in the tracker file, while the
            // timeout passed below comes from mConfiguration.
            final MScoreConfiguration config = mKpiPostProcessingTrackerFile.getPostProcessingTracker().mscoreConfiguration;
            Log2.verbose(TAG, "Scoring task configuration : " + KpiPostProcessor.printMScoreConfiguration(config));

            TaskConfig2 scenarioConfig;

            final ScenarioConfigSerializer deserializer = new ScenarioConfigSerializer();
            // mscoreStepConfig must be set; its deserialized scenario drives both the RCA
            // classification and the result building.
            scenarioConfig = deserializer.deserialize(config.mscoreStepConfig.value);

            final RcaCauseClassifier rcaCauseClassifier = new RcaCauseClassifier(scenarioConfig);
            final MScoreResultProcessor mscoreResultProcessor = new MScoreResultProcessor(rcaCauseClassifier, scenarioConfig);

            final Kpi baseKpi = mKpiPostProcessingTrackerFile.getPostProcessingTracker().kpi;
            // A tracker without a kpi or without an mscore skips scoring, logs, and still returns
            // a result without calling update.
            final Mscore mscore = (null != baseKpi) ? baseKpi.mscore : null;
            Mscore mscoreResult = null;

            if (mscore != null) {
                // A null or 0 apiVersion selects the buildMScoreResult path; any other value, for
                // example 2, selects computeApiV2.
                if (config.apiVersion != null && config.apiVersion != 0) {
                    try {
                        Kpi returnedKpi = mscoreResultProcessor.computeApiV2(config, baseKpi);
                        if (returnedKpi != null) {
                            update(returnedKpi.mscore);
                        } else {
                            // When computeApiV2 returns no kpi, the stored mscore is written back
                            // unchanged, so update still runs.
                            update(baseKpi.mscore);
                        }
                    } catch (Exception e) {
                        Log2.warning("MSCORE_NDK_JNI", "Exception caught when trying to update mSCore test result : " + e);
                        // Rethrowing as a RuntimeException makes the callable fail instead of
                        // returning a result.
                        throw new RuntimeException(e);
                    }
                } else {
                    KpiResult taskResult = mscoreResultProcessor.buildMScoreResult(
                            mConfiguration.getTimeOutMillis(),
                            new UdpPerformasTestImpl(),
                            new ShooterKpiBuilder(
                                    scenarioConfig,
                                    ScoringPostProcessor.this.mKpiAnonymousFilter,
                                    config.gpsEnabled.value),
                            new ScenarioParser(),
                            config.url,
                            config,
                            mscore,
                            new ScoringEnvironment());

                    // Keeps the stored mscore and replaces only its shooter with the converted
                    // task result.
                    mscoreResult = mscore
                            .newBuilder()
                            .shooter(new ShooterPartPojoAdapter().generateProtocolBufferFromKpi(taskResult.getShooterKpiPart()))
                            .build();
                    update(mscoreResult);
                }
            } else {
                Log2.verbose(TAG, "Failed to get mscore kpi from Post processing tracker file");
            }
            // baseKpi was read before update, so this logs the kpi as it was before scoring.
            Log2.verbose(TAG, "Updated MScore kpi : " + baseKpi);
            return new KpiPostProcessorResult(mKpiPostProcessingTrackerFile, ScoringPostProcessor.this, mConfiguration);
        }
    }
}
