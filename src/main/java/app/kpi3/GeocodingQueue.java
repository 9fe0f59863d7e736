/*
 * Tracks KPIs waiting for reverse geocoding and runs one geocoding task per KPI on the supplied
 * executor. enqueue records the KPI in queuedKpis and, unless it is already in inProgressKpis,
 * submits a GeocodingTask. On success that task drops the KPI from both lists, marks it sent and
 * forwards it to the listener. On failure it saves a post-processing follow-up file and leaves the
 * KPI in queuedKpis. Both lists are touched from the caller's thread and from task callbacks, so
 * each change to them locks this queue. restoreQueue reloads pending KPIs from the results manager
 * without starting tasks.
 */
package app.kpi3;

import mscore.config.PostProcessingTracker;
import util.log.Log2;
import android.content.Context;
import android.location.Geocoder;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.equalcore.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPojoAdapterFactory;

import fr.v3d.model.proto.Int32Value;

import app.kpi3.PostProcessingModels.ReverseGeocodingConfiguration;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodingQueue {

    private static final String TAG = "V3D-EQ-GEOCODING";

    // 10 days
    private long expiryMillis = 864000000L;

    private final Context context;
    private final LoggingExecutor executor;
    private final Geocoder geocoder;

    private final ManagerRegistry settings;
    private final PhoneState preferences;
    private final KpiProviderHost2 agreement;
    private final KpiCallback2 listener;
    private final KpiPostProcessingFileUtils fileUtils;
    private final KpiPostProcessorEngine postProcessor;

    /**
     * Holds every KPI that was enqueued or restored and has not yet been geocoded; membership is
     * tested with contains, so it relies on EQKpiBase equality.
     */
    private final ArrayList queuedKpis = new ArrayList();
    /**
     * Holds the KPIs whose task has been submitted and has not yet reported back. A KPI can be
     * queued without being in progress, for example after a failed attempt.
     */
    private final ArrayList inProgressKpis = new ArrayList();

    public GeocodingQueue(
            Context context,
            LoggingExecutor executor,
            ManagerRegistry settings,
            KpiProviderHost2 agreement,
            PhoneState preferences,
            KpiCallback2 listener,
            KpiPostProcessingFileUtils fileUtils,
            KpiPostProcessorEngine postProcessor
    ) {
        this.context = context;
        this.executor = executor;
        this.settings = settings;
        this.agreement = agreement;
        // Built once with the default locale, then handed to every GeocodingProcessor that enqueue
        // creates.
        this.geocoder = new Geocoder(context, Locale.getDefault());
        this.preferences = preferences;
        this.listener = listener;
        this.fileUtils = fileUtils;
        this.postProcessor = postProcessor;
    }

    private List loadSavedKpis() {
        ResultsManager resultsManager = settings.getResultsManager();
        return resultsManager.getPendingGeocodingKpis();
    }

    /**
     * Wraps the KPI in a tracker keyed by its id, with zero retries, a 5-second timeout and the
     * deadline from getDeadline. It returns null if the adapter cannot convert the KPI, and the
     * failure path checks for that before saving anything.
     */
    private PostProcessingTracker createGeocodingRequest(EQKpiBase kpi) {
        PostProcessingTracker kpiPojo = null;
        try {
            kpiPojo = new PostProcessingTracker.Builder()
                    .setStorageId(new Int32Value.Builder().value(kpi.getId()).build())
                    .setKpi(KpiPojoAdapterFactory.getInstance().generatePojoFromKpi(kpi))
                    .setReverseGeocodingConfiguration(new ReverseGeocodingConfiguration.Builder()
                            .setRetries(0)
                            .setTimeoutSeconds(5)
                            .setDeadline(getDeadline())
                            .build())
                    .build();
        } catch (KpiPojoAdapterFactory.PojoAdapterException e) {
            Log2.warning(TAG, e.getMessage());
        }
        return kpiPojo;
    }

    /**
     * Deadline is the current time plus expiryMillis, for example now + 864,000,000 ms.
     */
    private long getDeadline() {
        final long CURRENT_TIME = System.currentTimeMillis();
        return CURRENT_TIME + expiryMillis;
    }

    /**
     * A null KPI is only logged. A KPI already queued is not added twice, and one already in
     * progress does not get a second task.
     */
    public synchronized void enqueue(final EQKpiBase kpi) {
        if (kpi != null) {
            if (!queuedKpis.contains(kpi)) {
                queuedKpis.add(kpi);
            }

            // A KPI that is queued but not in progress, such as a restored one or one whose
            // earlier attempt failed, gets a new task here.
            if (!inProgressKpis.contains(kpi)) {
                Log2.info(TAG, "addGeocodingTask");
                GeocodingProcessor task2Run = new GeocodingProcessor(geocoder);

                GeocodingTask worker = new GeocodingTask(task2Run, kpi, new KpiCallback2() {
                    @Override
                    public void onKpiReady(EQKpiBase kpi) {
                        Log2.verbose(TAG, "Remove KPI from task");
                        // Runs on the task's thread, so it takes the queue's lock to edit both
                        // lists; the listener is called after the lock is released.
                        synchronized (GeocodingQueue.this) {
                            inProgressKpis.remove(kpi);
                            queuedKpis.remove(kpi);
                        }
                        kpi.setSent(true);
                        listener.onKpiReady(kpi);
                    }

                    @Override
                    public void onCompleted() {
                        Log2.info(TAG, "Failed ! Let the KPI in the queue");

                        // Failure path: if a tracker can be built, it is written to a file named
                        // from the service name, an underscore and the current millis, then handed
                        // to the engine as a follow-up.
                        PostProcessingTracker kpiPojo = createGeocodingRequest(kpi);

                        if(kpiPojo != null) {
                            KpiPostProcessingFileUtils fileUtils = new KpiPostProcessingFileUtils(context);
                            File file = fileUtils.getPostProcessingFileForName(kpi.getServiceName() + "_" + System.currentTimeMillis());

                            KpiPostProcessingTrackerFile fileGeocodingTask = new KpiPostProcessingTrackerFile(file, kpiPojo);
                            postProcessor.saveFollowUp(fileGeocodingTask);
                        }

                        // Only the in-progress entry is removed, so the KPI stays queued and a
                        // later enqueue call can retry it.
                        synchronized (GeocodingQueue.this) {
                            inProgressKpis.remove(kpi);
                        }
                        listener.onCompleted();
                    }
                });

                // Recorded as in progress before submission and while still holding the lock, so a
                // concurrent enqueue of the same KPI sees it and does not start a second task.
                inProgressKpis.add(kpi);

                // If the task throws, the KPI leaves the in-progress list only; no follow-up file
                // is saved, and the listener still gets onCompleted.
                executor.submitWithErrorHandler(worker, new LoggingExecutor.ErrorHandler() {
                    @Override
                    public void onError(Exception e) {
                        Log2.warning(TAG, "Failed ! Let the KPI in the queue : %" + e.getMessage());
                        synchronized (GeocodingQueue.this) {
                            inProgressKpis.remove(kpi);
                        }
                        listener.onCompleted();
                    }
                });
            } else {
                Log2.info(TAG, "KPI is already in the queue");
            }
        } else {
            Log2.warning(TAG, "KPI is null");
        }
    }

    /**
     * True only when the device is charging and the rule checker allows the current roaming state
     * and mode; either rule exception yields false.
     */
    public boolean isAgreementValid() {
        boolean toReturn = false;
        try {
            if (preferences.isCharging()
                    && AgreementRules.RuleChecker.isAllowed(context, agreement, preferences.isRoaming(), preferences.getRoamingMode())) {
                toReturn = true;
            }
        } catch (AgreementRules.RuleChecker.RuleException | AgreementRules.RuleChecker.AgreementException e) {
        }
        return toReturn;
    }

    /**
     * Appends the loaded KPIs under the lock with no duplicate check; no task is started here, so
     * only enqueue makes them run.
     */
    public void restoreQueue() {
        ArrayList kpis = (ArrayList) loadSavedKpis();
        if (kpis != null) {
            synchronized (this) {
                queuedKpis.addAll(kpis);
            }
        }
    }
}
