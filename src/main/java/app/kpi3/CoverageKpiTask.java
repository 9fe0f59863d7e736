/*
 * Runs one coverage measurement and reports it as a coverage KPI, optionally enriched with
 * location and activity data. runStep checks location permissions, subscribes to radio updates
 * and, if GPS collection is enabled, queues a location request whose completion calls
 * submitCoverage. Otherwise it calls submitCoverage at once. submitCoverage waits briefly for the
 * first radio information, then reports one KPI per subscription. In OCM mode it reports only the
 * active subscription. finish and reportKpiAt unsubscribe from radio updates, so the task stops
 * receiving them once a result is reported.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.RadioInformationProviderCallback;
import com.v3d.android.library.radio.radio.RadioInformationProvider;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQCoverageKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import activity.ActivityInformation;
import app.config.CoverageScenarioConfig;
import app.dispatch.AlarmScheduler;
import location2.LocationRequest2;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import util.log.Log2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CoverageKpiTask extends AbstractScenario implements RadioInformationProviderCallback {

    private static final String LOG_TAG = "V3D-EQ-COVERAGE-SSM";

    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private final PermissionChecker2 permissionChecker;
    boolean running = false;
    private EQServiceMode mode = EQServiceMode.SSM;
    /**
     * Taken from the event bus once at construction. The same provider instance is registered in
     * runStep and unregistered when the task reports or finishes.
     */
    private final RadioInformationProvider simRadioInfoProvider;
    /**
     * Replaced wholesale on every radio update. submitCoverage only checks whether it is empty to
     * decide whether to wait.
     */
    private List scenarioList = new ArrayList();
    private long startTime;
    private int startValue;
    /**
     * Released on the first non-empty radio update only. Later countDown calls have no effect, and
     * later awaits return immediately.
     */
    private final CountDownLatch radioLatch = new CountDownLatch(1);

    public CoverageKpiTask(Context context, CoverageScenarioConfig config, AlarmScheduler scheduler,
                           KpiTerminationChecker checker, ManagerRegistry managerRegistry, KpiProviderHost2
                                   listener, List interceptors, Looper looper, PermissionChecker2 permissionChecker) {
        super(context, config, checker, managerRegistry, listener, scheduler, interceptors, looper);
        this.permissionChecker = permissionChecker;
        this.simRadioInfoProvider = this.eventBus.getProviderState().getSimRadioInfoProvider();
    }

    /**
     * Reads the mode field, not a captured value, so the location callback sees the mode last set
     * by runStep.
     */
    static EQServiceMode getMode(CoverageKpiTask task) {
        return task.mode;
    }

    /**
     * Builds a KPI with only start and end data from the event bus. A single empty EQRadioKpiPart
     * instance serves as both the start and end radio info.
     */
    private EQKpiBase createCoverageKpi(EQServiceMode mode, long startTime, int startValue) {
        EQKpiBase coverageKpi = new EQCoverageKpi(mode);
        KpiManager.getInstance().fillStart(coverageKpi, System.currentTimeMillis(), startTime, startValue, eventBus);
        KpiManager.getInstance().fillEnd(coverageKpi, eventBus);
        EQRadioKpiPart radioKpiPartStart = new EQRadioKpiPart();
        coverageKpi.setRadioInfoStart(radioKpiPartStart);
        coverageKpi.setRadioInfoEnd(radioKpiPartStart);
        return coverageKpi;
    }

    /**
     * Unregistering first stops radio callbacks from reaching a task that has ended.
     */
    @Override
    protected synchronized void finish(EQKpiBase eqKpiBase, long terminationTime) {
        this.simRadioInfoProvider.removeCallback(this);
        super.finish(eqKpiBase, terminationTime);
    }

    @Override
    protected void reportKpiAt(EQKpiInterface eqKpiBase, boolean persist, long timestamp) {
        this.simRadioInfoProvider.removeCallback(this);
        super.reportKpiAt(eqKpiBase, persist, timestamp);
    }

    /**
     * Always declines, whatever location is passed.
     */
    @Override
    public boolean checkLocation(String location) {
        Log2.info(LOG_TAG, "stop");
        return false;
    }

    @Override
    protected String[] getRequiredEvents(EQServiceMode mode) {
        return LOCATION_PERMISSIONS;
    }

    @Override
    public EQKpiBase createTimeoutKpi(EQServiceMode mode, long startTime, int startValue, String reason) {
        Log2.info(LOG_TAG, "failure");
        return createCoverageKpi(mode, startTime, startValue);
    }

    /**
     * A fallback KPI is built only when the checker is disabled; otherwise null is returned.
     */
    @Override
    public EQKpiBase createFailedKpi(EQServiceMode mode, long startTime, int startValue, String reason) {
        Log2.info(LOG_TAG, "cancel");
        if (!this.kpiChecker.getEnabled()) {
            return createCoverageKpi(mode, startTime, startValue);
        }
        return null;
    }

    @Override
    protected ArrayList getSteps() {
        return new ArrayList();
    }

    /**
     * Stores start time, start value and mode so that submitCoverage and the location callback can
     * use them later. Both location permissions must be granted; if not, a failed KPI is reported
     * at once without persisting.
     */
    @Override
    public void runStep(EQServiceMode mode, long startTime, int startValue) {
        Log2.info(LOG_TAG, "start");
        this.startTime = startTime;
        this.startValue = startValue;
        this.mode = mode;
        if (permissionChecker.arePermissionsGranted(LOCATION_PERMISSIONS)) {
            // Registered before any submit path runs, so radio updates can release radioLatch
            // while GPS is still being collected.
            this.simRadioInfoProvider.addCallback(this);
            EQCoverageKpi eQCoverageKpi = new EQCoverageKpi(mode);
            this.scanRunner.register(eQCoverageKpi);


            // The GPS branch marks the step ready and completes asynchronously through
            // onRequestFinished2. The other branch submits on the current thread.
            if (((CoverageScenarioConfig) this.scanConfig).getSettings().isEnabled()) {
                onStepReady();
                Log2.debug(LOG_TAG, "Going to collect GPS...");
                LocationRequest2 locationRequest = TaskUtils.requestLocation(this.requestQueue, getScanConfig().getSettings(), this.looper, new LocationRequest2.Callback2() {
                    @Override
                    public void onActivityChanged(ActivityInformation activityInformation) {
                        super.onActivityChanged(activityInformation);
                        // The activity part is refreshed only if the KPI already holds one. A null
                        // part is left null, not created.
                        EQActivityKpiPart activityInfos = eQCoverageKpi.getActivity();
                        if (activityInfos != null) {
                            eQCoverageKpi.setActivity(activityKpiMapper.fillActivityPart(activityInfos, activityInformation));
                        }
                    }

                    @Override
                    public void onLocationChanged(LocationInformation old, LocationInformation la) {
                        EQGpsKpiPart gpsInfos = eQCoverageKpi.getGpsInfos();
                        if (gpsInfos != null) {
                            // The same rule applies to GPS: fillGpsKpi updates an existing part
                            // but never creates one.
                            eQCoverageKpi.setGpsInfos(gpsKpiFiller.fillGpsKpi(gpsInfos, la));
                        }
                    }

                    @Override
                    public void onRequestFinished2(LocationRequest2 locationRequest, LocationInformation la, ActivityInformation activityInformation) {
                        // The last location and activity are already in the KPI through the two
                        // change callbacks, so only the KPI and current mode are passed on.
                        submitCoverage(eQCoverageKpi, getMode(CoverageKpiTask.this));
                    }
                });


                this.requestQueue.addRequest(locationRequest);
                Log2.debug(LOG_TAG, "Waiting for GPS...");
            } else {
                submitCoverage(eQCoverageKpi, mode);
            }
        } else {
            reportKpiAt(createFailedKpi(mode, startTime, startValue, "User doesn't have required " +
                            "android.permission.ACCESS_COARSE_LOCATION or android.permission.ACCESS_FINE_LOCATION"),
                    false, System.currentTimeMillis());
        }

    }


    @Override
    public void onRadioInformationsChanged(List oldList, List newList) {
        scenarioList = new ArrayList(newList);
        if (!newList.isEmpty()) {
            Log2.info("V3D-EQ-SCENARIO", "CDL Count down");
            radioLatch.countDown();
        }
    }

    void submitCoverage(EQKpiInterface eQKpiBase, EQServiceMode mode) {
        if (eQKpiBase instanceof EQCoverageKpi) {
            EQCoverageKpi coverageKpi = (EQCoverageKpi) eQKpiBase;
            try {
                // Waits only when no radio data has arrived yet, and for at most five seconds.
                // After a timeout, or if interrupted, it goes on with whatever scenarioList holds.
                if (scenarioList.isEmpty()) {
                    // Wait up to five seconds for the scenario list to arrive
                    Log2.info("V3D-EQ-SCENARIO", "Did wait for radio without timer ? (" + radioLatch.await(5, TimeUnit.SECONDS) + ")");
                }
            } catch (InterruptedException e) {
                //Don't care
            }
            long timestamp = System.currentTimeMillis();
            // In OCM mode, one copy is filled for the active subscription ID and reported without
            // persisting. If the active subscription resolves to null, the original KPI is
            // reported unchanged.
            if (mode == EQServiceMode.OCM) {
                SubscriptionInfo2 subInfo = (SubscriptionInfo2) this.subscriptionResolver.getActiveSubscription().getRaw();
                if (subInfo != null) {
                    EQCoverageKpi kpi = new EQCoverageKpi(coverageKpi);
                    int subId = subInfo.getSubscriptionId();
                    KpiManager.getInstance().fillStartWithIteration(kpi, timestamp, this.startTime, this.startValue, subId, eventBus);
                    KpiManager.getInstance().fillEndWithIteration(kpi, subId, eventBus);
                    reportKpi(kpi, false);
                    return;
                }

                reportKpi(coverageKpi, false);
                return;
            } else {
                // In other modes, each subscription gets its own copy, filled with that
                // subscription ID and the same timestamp, start time and start value.
                for (SubscriptionInfo2 info : (List<SubscriptionInfo2>) this.subscriptionResolver.getSubscriptions()) {
                    EQKpiBase eQKpiBase2 = new EQCoverageKpi(coverageKpi);
                    KpiManager.getInstance().fillStartWithIteration(eQKpiBase2, timestamp, this.startTime, this.startValue, info.getSubscriptionId(), eventBus);
                    KpiManager.getInstance().fillEndWithIteration(eQKpiBase2, info.getSubscriptionId(), eventBus);

                    // Copies whose SIM status is ABSENT are dropped. Every other copy is posted in
                    // a KpiWrapper flagged with "isResult" = TRUE.
                    if (!eQKpiBase2.getSimInfos().getStatus().equals(EQSimStatus.ABSENT)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isResult", Boolean.TRUE);
                        KpiWrapper kpiWrapper = new KpiWrapper(eQKpiBase2, bundle);
                        KpiEnvelopeDispatcher.postEnvelope(kpiWrapper, this.settings);
                    }
                }
                // The original KPI, not any per-subscription copy, closes the task. This call also
                // unregisters the radio callback.
                finish(coverageKpi, System.currentTimeMillis());
            }
        }
    }
}
