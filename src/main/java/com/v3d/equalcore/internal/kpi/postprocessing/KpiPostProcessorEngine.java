/*
 * Runs the post-processing steps stored in a KPI tracker file and finally hands the KPI on. run
 * builds a Callable for each processor configuration that should still run, runs them together on
 * the shared thread pool under one overall deadline, and passes the finished results to a
 * callback. The default callback saves retry counts after each step. Once a configuration should
 * no longer run, it turns the tracker's KPI into a domain KPI, posts it through the envelope
 * dispatcher and deletes the tracker file. interrupt cancels the futures of the most recent batch.
 */
package com.v3d.equalcore.internal.kpi.postprocessing;

import android.content.Context;
import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPojoAdapterFactory;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;

import util.log.Log2;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.dispatch.AlarmScheduler;

import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiWrapper;
import app.kpi3.ManagerRegistry;

import app.provider2.ProtocolType;

import mscore.config.PostProcessingTracker;

public class KpiPostProcessorEngine {

    private static final String TAG = "V3D-KPI-POSTPROCESSING";

    /**
     * Only handed on to each processor created in run; the engine never calls it itself.
     */
    private AlarmScheduler mKpiAnonymousFilter;

    private final Context mContext;

    private final ThreadPoolExecutor mThreadPoolExecutor;

    /**
     * Holds the futures of the latest invokeAll batch and is replaced by every run that has tasks.
     * Stays null until the first batch, which is why interrupt checks it.
     */
    private List<Future<KpiPostProcessorResult>> mFutures;
    /**
     * Static, so step completions are serialized across all engine instances, not just this one.
     */
    private static final Object LOCK = new Object();

    private final ManagerRegistry mManagerRegistry;

    /**
     * KPI Event dispatcher Callbacks
     */
    private KpiPostProcessorCallback mKpiPostProcessorCallback = new KpiPostProcessorCallback() {

        // Called by run with the results of non-cancelled futures. After an exception this may be
        // only the results gathered so far, or none.
        @Override
        public void onPostProcessSucceeded(List<KpiPostProcessorResult> kpiPostProcessorResults) {

            Log2.info(TAG, "onPostProcessSucceeded : " + kpiPostProcessorResults);

            for (KpiPostProcessorResult currentResult : kpiPostProcessorResults) {

                Kpi kpi = currentResult.getKpiPostProcessingTrackerFile()
                    .getPostProcessingTracker().kpi;

                KpiPostProcessingTrackerFile trackerFile =
                    currentResult.getKpiPostProcessingTrackerFile();
                KpiPostProcessorConfiguration currentConfig =
                    currentResult.getKpiPostProcessorConfiguration();

                // Only finish the tracker once this processor should not run anymore
                if (!currentConfig.shouldRun(kpi)) {

                    // A configuration that ran out of retries has its KPI updated with null before
                    // the tracker is sent on.
                    if (hasExceededMaxRetries(currentConfig)) {
                        currentConfig.updateKpi(trackerFile, null);
                    }

                    // Sending and deleting happen once for each result whose configuration no
                    // longer runs.
                    sendKpiToSpooler(trackerFile);
                    deleteTrackerFile(trackerFile.getFile());
                }
            }
        }

        // Receives the tracker and configuration of a finished step through the callback that run
        // passes to each processor.
        @Override
        public void onPostProcessStepCompleted(
            KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile,
            KpiPostProcessorConfiguration kpiPostProcessorConfiguration,
            KpiPostProcessor kpiPostProcessor) {

            Log2.info(TAG, "Did complete " + kpiPostProcessorConfiguration);

            // Tasks of one batch may finish at the same time on pool threads while sharing one
            // tracker file. The lock keeps each retry increment and its file rewrite together.
            synchronized (LOCK) {
                kpiPostProcessingTrackerFile.incrementRetry(kpiPostProcessorConfiguration);
                saveFollowUp(kpiPostProcessingTrackerFile);
            }
        }

        // Sends whatever KPI the tracker currently holds, then drops the tracker file.
        @Override
        public void onPostProcessMaxAttemptsExceeded(
            KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile) {

            Log2.verbose(TAG, "Max attempts reached, delete tracker file");
            sendKpiToSpooler(kpiPostProcessingTrackerFile);
            deleteTrackerFile(kpiPostProcessingTrackerFile.getFile());
        }
    };

    /**
     * Delete Post Processing Tracker file
     *
     * @param file to remove
     */
    private void deleteTrackerFile(File file) {
        Log2.verbose(TAG, "Will delete Tracker File : " + file);
        // If immediate deletion fails, the file is still scheduled for removal when the VM exits
        // normally.
        if (!file.delete()) {
            Log2.warning(TAG, "Failed to delete file");
            file.deleteOnExit();
        }
    }

    /**
     * Will send KPi do Spooler by transforming it from tracker file
     *
     * @param trackerFile to read Kpi from
     */
    private void sendKpiToSpooler(KpiPostProcessingTrackerFile trackerFile) {

        Log2.debug(TAG, "No more post processing task to execute");

        Kpi kpi = trackerFile.getPostProcessingTracker().kpi;
        // Unwraps the optional Int32Value; null when the tracker has no storage id.
        Integer storageId = trackerFile.getPostProcessingTracker().storageId != null ?
            trackerFile.getPostProcessingTracker().storageId
                .value : null;

        // A tracker without a KPI is not sent anywhere.
        if (kpi != null) {
            String eventType = kpi.kpi_type;
            Mscore mscore = kpi.mscore;
            Bundle args = new Bundle();
            args.putSerializable("isResult", true);
            args.putSerializable("isSpoolerEnabled", true);

            // With an mscore, the KPI goes through the scoring or shooter adapter, gated by
            // shouldBeSent. Without one, it is sent only if a storage id exists.
            if (mscore != null) {

                // SCORING is checked before SHOOTER, so a type containing both goes the scoring
                // way. A type matching neither is not posted.
                if (shouldBeSent(trackerFile.getPostProcessingTracker(), mscore)) {
                    // Scoring
                    if (eventType.contains(ProtocolType.SCORING.name())) {
                        ScoringKpiPojoAdapter adapter = new ScoringKpiPojoAdapter();
                        ScoringKpi scoringKpi =
                            adapter.generateKpiFromProtocolBuffer(kpi, storageId);

                        trackerFile.getPostProcessingTracker().newBuilder()
                            .setStorageId(new Int32Value.Builder().value(scoringKpi.getId()).build()).build();

                        KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(scoringKpi, args), mManagerRegistry);

                    }

                    // Shooter
                    else if (eventType.contains(ProtocolType.SHOOTER.name()) ||
                        eventType.contains("MSCORE_UDP")) {
                        ShooterKpiPojoAdapter adapter = new ShooterKpiPojoAdapter();
                        ShooterKpi shooterKpi =
                            adapter.generateKpiFromProtocolBuffer(kpi, storageId);

                        trackerFile.getPostProcessingTracker().newBuilder()
                            .setStorageId(new Int32Value.Builder().value(shooterKpi.getId()).build()).build();

                        KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(shooterKpi, args), mManagerRegistry);

                    }

                }
            } else if (trackerFile.getPostProcessingTracker().storageId != null) {
                // The generic factory picks the adapter from the KPI itself. Its result is cast to
                // EQKpiBase for the wrapper.
                KpiPojoAdapterFactory kpiPojoAdapterFactory = KpiPojoAdapterFactory.getInstance();
                EQKpiBase baseKpi = (EQKpiBase) kpiPojoAdapterFactory
                    .generateKpiFromProtocolBuffer(kpi,
                        trackerFile.getPostProcessingTracker().storageId
                        .value);

                trackerFile.getPostProcessingTracker().newBuilder()
                    .setStorageId(new Int32Value.Builder().value(baseKpi.getId()).build()).build();

                KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(baseKpi, args), mManagerRegistry);

            }
        }
    }

    /**
     * Sum of timeout values for PPF's defined in list Calculate sum of timeouts then add extra
     * 5000ms
     *
     * @param kpiConfigurations List of processors configurations
     * @return int total timeout
     */
    int getSumOfTimeoutsValueFromProcessorsConfigurations(
        List<KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>>> kpiConfigurations) {

        // Example: configurations of 10000 ms and 20000 ms give 30000 + 5000 = 35000 ms. An empty
        // list gives 5000.
        int sumOfTimeouts = 0;
        for (KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>> configuration : kpiConfigurations) {
            sumOfTimeouts += configuration.getTimeOutMillis();
        }
        // Extra margin on top of the processors' timeouts
        sumOfTimeouts += 5000;

        return sumOfTimeouts;
    }

    /**
     * run and the default callback both make the retry check through this method.
     */
    boolean hasExceededMaxRetries(
        KpiPostProcessorConfiguration<?, ?> currentConfig) {

        return currentConfig.hasExceededMaxRetries();
    }

    /**
     * Uses the built-in callback that saves progress, spools the KPI and deletes tracker files.
     */
    public KpiPostProcessorEngine(
        ThreadPoolExecutor threadPoolExecutor,
        Context context,
        AlarmScheduler kpiAnonymousFilter,
        ManagerRegistry mManagerRegistry) {

        mThreadPoolExecutor = threadPoolExecutor;
        mContext = context;
        mKpiAnonymousFilter = kpiAnonymousFilter;
        this.mManagerRegistry = mManagerRegistry;
    }

    /**
     * Same as the public constructor but replaces the built-in callback with the given one.
     */
    KpiPostProcessorEngine(
        ThreadPoolExecutor threadPoolExecutor,
        Context context,
        AlarmScheduler kpiAnonymousFilter,
        KpiPostProcessorCallback kpiPostProcessorCallback,
        ManagerRegistry mManagerRegistry) {

        mThreadPoolExecutor = threadPoolExecutor;
        mContext = context;
        mKpiAnonymousFilter = kpiAnonymousFilter;
        mKpiPostProcessorCallback = kpiPostProcessorCallback;
        this.mManagerRegistry = mManagerRegistry;
    }

    /**
     * Not synchronized, unlike run, so it can be called while run waits. It acts on whichever
     * batch mFutures holds at that moment.
     */
    public void interrupt() {

        Log2.warning(TAG, "Will Interrupt post processing tasks...");

        if (mFutures != null) {
            for (Future<KpiPostProcessorResult> future : mFutures) {
                // Passing true interrupts tasks that are already running, not only those still
                // queued.
                future.cancel(true);
            }
        }
    }

    /**
     * Runs the post processors of the tracker file that should still run
     *
     * @param trackerFile to load configuration from
     * @return true if at least one post processor task was started
     */
    public synchronized boolean run(KpiPostProcessingTrackerFile trackerFile) {

        Log2.info(TAG, "Did call run for file " + trackerFile.getFile().getName() + " with " +
            trackerFile.getKpiPostProcessorConfigurations().size() + " configs in it");

        List<Callable<KpiPostProcessorResult>> kpiPostProcessorTasks = new ArrayList<>();
        List<KpiPostProcessorResult> kpiPostProcessorResults = new ArrayList<>();

        // Reported to the caller even if every started task later times out or is cancelled.
        boolean hasAtLeastOneCallable = false;
        List<KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>>> allConfigurations =
            trackerFile.getKpiPostProcessorConfigurations();
        // The deadline covers every configuration in the tracker, including ones that will not be
        // started.
        int allTimeouts =
            getSumOfTimeoutsValueFromProcessorsConfigurations(allConfigurations);
        for (KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>> currentConfig : allConfigurations) {

            Kpi kpi = trackerFile.getPostProcessingTracker().kpi;
            Log2.verbose(TAG, "Found Kpi to post process : " + kpi);
            // A processor is built for every configuration, but its callable is used only when the
            // configuration should run.
            KpiPostProcessor processor =
                currentConfig.getPostProcessor(mContext, trackerFile, mKpiPostProcessorCallback,
                    mKpiAnonymousFilter);
            if (currentConfig.shouldRun(kpi)) {
                kpiPostProcessorTasks.add(processor.getCallable());
                hasAtLeastOneCallable = true;
            } else {
                // Configurations that may no longer run are finished at once. After too many
                // retries, the KPI is updated and the max-attempts path spools the tracker and
                // deletes it; otherwise it is spooled and deleted directly.
                if (hasExceededMaxRetries(currentConfig)) {
                    currentConfig.updateKpi(trackerFile, trackerFile.getPostProcessingTracker().kpi);
                    mKpiPostProcessorCallback.onPostProcessMaxAttemptsExceeded(trackerFile);
                } else {
                    sendKpiToSpooler(trackerFile);
                    deleteTrackerFile(trackerFile.getFile());
                }
            }
        }

        try {
            if (kpiPostProcessorTasks.size() > 0) {
                Log2.verbose(TAG, "Found " + kpiPostProcessorTasks.size() + " Kpis to  post process : ");
                // Blocks until all tasks finish or the summed deadline passes. Tasks still
                // unfinished at that point come back cancelled.
                mFutures =
                    mThreadPoolExecutor.invokeAll(kpiPostProcessorTasks, allTimeouts, TimeUnit.MILLISECONDS);
                Log2.verbose(TAG, "InvokeAll exited");
                // Callbacks
                if (mFutures.size() > 0) {
                    for (Future<KpiPostProcessorResult> future : mFutures) {
                        Log2.verbose(TAG,
                            "Task is done: " + future.isDone() + " / canceled: " + future.isCancelled());
                        // Cancelled futures are skipped because get would throw for them.
                        if (!future.isCancelled()) {
                            KpiPostProcessorResult postProcessResult =
                                future.get(500, TimeUnit.MILLISECONDS);
                            kpiPostProcessorResults.add(postProcessResult);
                        }
                    }

                    mKpiPostProcessorCallback.onPostProcessSucceeded(kpiPostProcessorResults);
                }
            }
        } catch (InterruptedException | ExecutionException | TimeoutException | CancellationException e) {
            Log2.warning(TAG, "Exception while waiting for result : " + e);
            mKpiPostProcessorCallback.onPostProcessSucceeded(kpiPostProcessorResults);
        }

        return hasAtLeastOneCallable;
    }

    /**
     * Will save follow up file containing the encoded post processing tracker
     *
     * @param kpiPostProcessingTrackerFile to save
     */
    public void saveFollowUp(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile) {

        Log2.verbose(TAG,
            "saveFollowUp() : " + kpiPostProcessingTrackerFile.getKpiPostProcessorConfigurations());

        try {
            Log2.verbose(TAG, "Will write to file : " + kpiPostProcessingTrackerFile.getFile());

            FileOutputStream fileOutputStream =
                new FileOutputStream(kpiPostProcessingTrackerFile.getFile());
            saveFollowUp(fileOutputStream, kpiPostProcessingTrackerFile.getPostProcessingTracker());
        } catch (FileNotFoundException e) {
            Log2.warning(TAG, e.getMessage());
        }
    }

    /**
     * Example: end_id 3 gives true. end_id 5 gives true only when reportCancelledTest is true. A
     * missing shooter or end_id gives false.
     */
    boolean shouldBeSent(PostProcessingTracker postProcessingTracker, Mscore mscore) {
        boolean shouldBeSent = false;

        // do not send kpi if shooter terminaison_id is not defined
        if (mscore.shooter != null && mscore.shooter.end_id != null) {

            // A terminaison_id of 5 is only sent when the tracker's reportCancelledTest flag is set
            if (mscore.shooter.end_id.value == 5
                && (postProcessingTracker.reportCancelledTest == null
                || !postProcessingTracker.reportCancelledTest.value)) {
                shouldBeSent = false;
            } else {
                shouldBeSent = true;
            }
        }
        return shouldBeSent;
    }

    /**
     * Takes ownership of the stream and closes it in finally, whether encoding or writing succeeds
     * or fails.
     */
    void saveFollowUp(FileOutputStream fileOutputStream, PostProcessingTracker postProcessingTracker) {

        try {
            Log2.verbose(TAG, "saveFollowUp");
            // Encodes the whole tracker, including its KPI and storage id, as one protobuf
            // message.
            byte[] kpi_raw = PostProcessingTracker.ADAPTER.encode(postProcessingTracker);
            fileOutputStream.write(kpi_raw);
        } catch (IOException e) {
            Log2.warning(TAG, e.getMessage());
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                Log2.warning(TAG, e.getMessage());
            }
        }
    }
}
