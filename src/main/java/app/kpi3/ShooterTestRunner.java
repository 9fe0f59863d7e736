package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.AlarmScheduler;
import app.network.transfer.TransferSummary;
import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;
import results.ResultsHolder;
import util.log.Log2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is used to run the HTTP engine according to a given configuration.
 */

final class ShooterTestRunner extends Thread implements StepListener, MScoreCallback {

    /**
     * Configuration
     */
    private final TaskConfig2 config;
    /**
     * Collector of the logs during the test
     */
    private final SampleCollector logCollector;
    /**
     * Do we have to abort the engine ?
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Listener to dispatch the events
     */
    private final MScoreListener listener;

    /**
     * Url builder to make the communication with the shooters
     */
    private final ShooterUrlBuilder request;

    /**
     * Monitor of the engine state
     */
    private final Monitor monitor;

    /**
     * Cause classifier built from the configuration
     */
    private final RcaCauseClassifier timeouts;

    /**
     * Factory building the test result
     */
    private final MScoreResultProcessor sessionFactory;

    /**
     * The dispatcher for when the test is going to end
     */
    private final TerminationEvaluator dispatcher;

    /**
     * HttpSockets manager
     */
    private final SocketGroupCoordinator sockets;

    /**
     * Used to build the test results
     */
    private final ShooterKpiBuilder scheduler;

    /**
     * Tracker for the test's scenario as it is progressing
     */
    private final ScenarioParser tracker;

    /**
     * Handler to notify the MScoreListener on the good thread
     */
    private final Handler handler;

    /**
     * Results holder
     */
    private final ResultsHolder results;

    /**
     * Test starting time
     */
    private long startTime;

    /**
     * Base constructor.
     *
     * @param context              android context
     * @param config               task configuration
     * @param request              The request builder for the HTTP tests in MScore
     * @param developerMode        Whether the developer mode is activated or not
     * @param alarmScheduler       AlarmScheduler
     * @param providerHost         Instance of KpiProviderHost2
     * @param snapshotSource       Instance of CpeThresholds
     * @param startTime            test starting time
     * @param looper               Looper on which to notify the listener
     * @param settings             Configuration settings
     * @param listener             The MScoreListener to notify
     * @param extraProviders       the possible providers extending the default KPIs
     * @param includeWifiInterface whether the wifi interface is included
     * @param sessionFactory       factory building the test result
     * @param externalLoggers      the possible external loggers to enrich the logs collected
     */
    ShooterTestRunner(Context context, TaskConfig2 config, ShooterUrlBuilder request, boolean developerMode, AlarmScheduler alarmScheduler,
                      KpiProviderHost2 providerHost, CpeThresholds snapshotSource, long startTime, Looper looper, EQServiceMode settings, MScoreListener listener,
                      Set extraProviders, boolean includeWifiInterface, MScoreResultProcessor sessionFactory, List externalLoggers) {
        this.config = config;
        this.request = request;
        this.listener = listener;
        this.startTime = startTime;
        this.sessionFactory = sessionFactory;
        results = new ResultsHolder();
        // Sockets are created before the log collector because the collector receives them as an
        // argument.
        sockets = new SocketGroupCoordinator(this, config.getNbSocket(), String.valueOf(request.buildOperationUrl()),
                config.getDirection(), config.getVolume());
        this.logCollector = new SampleCollector(context, this, sockets,
                new KpiSnapshotBuilder(providerHost, snapshotSource), config, extraProviders, externalLoggers, includeWifiInterface);
        this.scheduler = new ShooterKpiBuilder(config, request.getSessionId(), request.getTestType(), alarmScheduler, developerMode);
        this.monitor = new Monitor();
        this.dispatcher = new TerminationEvaluator(settings);
        this.tracker = new ScenarioParser();
        this.handler = new Handler(looper);
        timeouts = new RcaCauseClassifier(config);
    }

    /**
     * Passes the shared cancelled flag itself, so the processor reads its current value.
     */
    private KpiResult createResult(TransferSummary data, ArrayList externalLogs) {
        return sessionFactory.computeResultData(data, externalLogs, startTime, config.getPostTimeout(), cancelled, results, dispatcher, scheduler, tracker, request, monitor);
    }

    private void startSockets() {
        Log2.info("ACME-EQ-HTTP-SSM", "start all sockets");
        sockets.startAll();
    }

    @Override
    public void onScoreData(int step, int progress, MScoreRawData data) {
        listener.onScoreData(step, progress, data);
    }

    @Override
    public void onComplete() {
        // Completion stops every socket. abort does the same, so stopAll can run twice.
        sockets.stopAll();
    }

    @Override
    public void onCancel() {
        logCollector.startCollection();
    }

    /**
     * compareAndSet lets only the first call finish the logs and stop the sockets; every later
     * call only logs.
     */
    public void abort(String reason) {
        //no problem if called twice
        if(cancelled.compareAndSet(false, true)) {
            logCollector.finishCollection();
            sockets.stopAll();
        } else {
            Log2.info("ACME-EQ-HTTP-SSM", "Shooter test already aborted");
        }
    }

    @Override
    public void run() {
        // The thread only starts the sockets and then returns. Results arrive later through
        // onResult.
        startSockets();
    }

    @Override
    public void onResult(final TransferSummary summary) {

        // Sent before the extra log wait below, so the listener gets this update without that
        // delay.
        listener.onScoreData(100, 350, null);

        // After an abort the collection is already finished, so stopping it and waiting for extra
        // logs are both skipped.
        if (!cancelled.get()) {
            logCollector.stopCollection();
            //Wait for extra logs if needed
            if (config.getLogsExtraTime() > 0) {
                try {
                    // Blocks the calling thread for the configured time. An interrupt only ends
                    // the wait early, and the result is still delivered.
                    Thread.sleep(config.getLogsExtraTime());
                } catch (InterruptedException e) {
                    Log2.warning("ACME-EQ-HTTP-SSM", "Failed to wait for extra logs (" + e + ")");
                }
            }
        }
        // Runs on both the normal and the cancelled path, so a result is always built from
        // whatever logs were gathered.
        final ArrayList logs = logCollector.finishCollection();
        // inform the results on the correct thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // cancelled is read when the runnable runs, not when it is posted, so an abort in
                // between is reported as cancelled.
                listener.onStateChanged(createResult(summary, logs), cancelled.get());
            }
        });
    }
}
