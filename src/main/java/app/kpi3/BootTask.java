/*
 * Collects location and activity data for a boot KPI and posts that KPI once the location request
 * finishes. executeTask first creates the boot KPI through the KpiManager singleton, then builds a
 * location request whose callbacks merge each location update and activity reading into the KPI's
 * existing parts. When the request finishes, the KPI is wrapped with a bundle flag and posted
 * through KpiEnvelopeDispatcher, and only then is the task callback invoked. stop cancels the
 * request if executeTask has built one.
 */
package app.kpi3;

import com.v3d.android.library.location.LocationInformation;
import util.log.Log2;

import android.os.Bundle;
import android.os.Looper;

import activity.ActivityInformation;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import location2.LocationClient;
import location2.LocationRequest2;

public class BootTask implements TaskExecutor {

    private static final String LOG_TAG = "BootTask";

    /**
     * Shared by every BootTask instance; the callbacks reach them through the static getters.
     */
    private static final GpsKpiFiller gpsMerger = new GpsKpiFiller();
    private static final ActivityKpiMapper activityMerger = new ActivityKpiMapper();
    private final ManagerRegistry contextHolder;
    private final LocationClient taskRunner;
    private final Looper looper;

    private final KpiProviderHost2 kpiManager;

    private final Descriptor locationSource;

    /**
     * Assigned before the location request is built, so its callbacks read the KPI of the current
     * run.
     */
    private EQBootKpi bootKpi;

    /**
     * Null until executeTask runs, and stop does nothing while it is null.
     */
    private LocationRequest2 gpsTask;


    public BootTask(final ManagerRegistry contextHolder, final KpiProviderHost2 kpiManager, final Descriptor locationSource,
                    final Looper looper) {
        // The location client is taken from the host's provider state once, at construction, and
        // not at each execution.
        this(kpiManager.getProviderState().getLocationClient(),
                locationSource,
                contextHolder, kpiManager,
                looper);
    }

    private BootTask(final LocationClient taskRunner, final Descriptor locationSource, ManagerRegistry contextHolder,
                     KpiProviderHost2 kpiManager, Looper looper) {
        this.taskRunner = taskRunner;
        this.locationSource = locationSource;
        this.kpiManager = kpiManager;
        this.contextHolder = contextHolder;
        this.looper = looper;
    }

    static EQBootKpi getBootKpi(BootTask bootTask) {
        return bootTask.bootKpi;
    }

    static void sendResult(BootTask bootTask, EQKpiInterface kpi) {
        bootTask.notifyResult(kpi);
    }

    private void notifyResult(EQKpiInterface kpi) {
        // A null KPI is dropped silently and nothing is posted.
        if (kpi != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", Boolean.FALSE);
            KpiWrapper result = new KpiWrapper(kpi, bundle);
            KpiEnvelopeDispatcher.postEnvelope(result, kpiManager.getSettings());
        }
    }

    static GpsKpiFiller getGpsMerger() {
        return gpsMerger;
    }

    static ActivityKpiMapper getActivityMerger() {
        return activityMerger;
    }

    @Override
    public void executeTask(final TaskCallback2 callback) {
        // A new boot KPI is built on every execution and replaces the one from any earlier run.
        this.bootKpi = KpiManager.getInstance().createBootKpi(AgreementEvent.LOCATION, kpiManager);

        gpsTask = TaskUtils.requestLocation(taskRunner, locationSource.getConfig(),
                looper,
                new LocationRequest2.Callback2() {

                    @Override
                    public void onLocationChanged(LocationInformation previousInfos, LocationInformation newInfos) {
                        //update the location plugin of KPI event with this location information
                        EQKpiBase boot = BootTask.getBootKpi(BootTask.this);
                        // Parts are updated only when the KPI and its GPS part already exist; a
                        // missing part is not created, so that update is skipped.
                        if (boot != null) {
                            EQGpsKpiPart gps = boot.getGpsInfos();
                            if (gps != null) {
                                boot.setGpsInfos(getGpsMerger().fillGpsKpi(gps, newInfos));
                            }
                        }
                    }

                    @Override
                    public void onActivityChanged(ActivityInformation newActivities) {
                        // The base callback runs first, then the activity part is merged in the
                        // same way as the GPS part.
                        super.onActivityChanged(newActivities);

                        //update the activity plugin of KPI event with this activity information
                        EQKpiBase boot = BootTask.getBootKpi(BootTask.this);
                        if (boot != null) {
                            EQActivityKpiPart activity = boot.getActivity();
                            if (activity != null) {
                                boot.setActivity(getActivityMerger().fillActivityPart(activity, newActivities));
                            }
                        }
                    }

                    @Override
                    public void onRequestFinished2(LocationRequest2 r2, LocationInformation osmInformations, ActivityInformation activityInformations) {
                        Log2.debug(LOG_TAG, "Gps info collected " + osmInformations);
                        // send boot KPI with location information
                        sendResult(BootTask.this, getBootKpi(BootTask.this));
                        // The callback is invoked only after the envelope has been posted, and
                        // only from this finish handler.
                        callback.onStart(BootTask.this);
                    }
                });

        // The request is kept in gpsTask before it is handed to the client, so stop can reach it
        // once it has been submitted.
        taskRunner.addRequest(this.gpsTask);
    }

    @Override
    public void stop() {
        // Reading the field once into a local makes the null check and the stop call act on the
        // same request, even if executeTask replaces the field in the meantime.
        final LocationRequest2 task = this.gpsTask;
        if (task != null)
            task.stop();
    }
}
