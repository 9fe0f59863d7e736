/*
 * Turns data-connection events into connection KPIs. The host delivers CONNECTION_CONNECTING,
 * CONNECTION_CONNECTED and CONNECTION_STOP through deliverSnapshot. The first two only record
 * timestamps and byte-count baselines in a TrafficCounter. A stop closes the counter, builds the
 * KPI from the tracker carried by the event and starts a location request; when that request
 * finishes on the service's looper, the GPS and activity parts are filled and the KPI is posted as
 * a result. onStart and onStop register or unregister the service with the host only when its
 * schedule is ready.
 */
package app.connection2;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

import app.connection.PdpConnectionTracker;
import app.kpi3.ActivityKpiMapper;
import app.kpi3.BaseManager;
import app.kpi3.GpsKpiFiller;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiProvider;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiWrapper;
import app.kpi3.ScheduleSpec;
import app.kpi3.TaskUtils;
import activity.ActivityInformation;
import location2.LocationClient;
import location2.LocationRequest2;
import util.log.Log2;

public class ConnectionKpiService extends BaseManager implements KpiProvider {
    /**
     * Static, so every instance shares these fillers; they are used only inside the location
     * callback.
     */
    private static final GpsKpiFiller gpsProcessor = new GpsKpiFiller();
    private static final ActivityKpiMapper activityProcessor = new ActivityKpiMapper();
    private final KpiProviderHost2 connectionService;
    private final LocationClient eventDispatcher;
    private final Looper looper;
    /**
     * One counter per service, so a stop is measured against the latest connecting or connected
     * event seen by this instance.
     */
    private final TrafficCounter traffic;

    public ConnectionKpiService(Context context, ScheduleSpec scheduleSpec, KpiProviderHost2 kpiProviderHost2, Looper looper) {
        // Passes the arguments in a different order to the package-private constructor below.
        this(context, kpiProviderHost2, scheduleSpec, looper);
    }

    private EQConnectionKpi populateKpi(PdpConnectionTracker tracker) {
        Log2.verbose("V3D-EQ-CONNECTION-SLM", "populateKpi()");

        // Runs after traffic.onStopped, so the stop time and end byte counts are already set; the
        // volumes and times from the counter can be null.
        EQConnectionKpi kpi = tracker.buildKpi(this.traffic.getStopTime());
        kpi.getConnectionKpiPart().setVolumeDownloaded(this.traffic.getDownloadedBytes());
        kpi.getConnectionKpiPart().setVolumeUploaded(this.traffic.getUploadedBytes());
        kpi.getConnectionKpiPart().setPDPContextActivationTime(this.traffic.getPdpContextActivationTime());
        kpi.getConnectionKpiPart().setSessionTime(this.traffic.getSessionTime());
        // A positive stop time is written as the end timestamp. A stop time of zero or less is
        // replaced by the current clock.
        if (this.traffic.getStopTime() <= 0) {
            kpi.getConnectionKpiPart().setEndTimestamp(System.currentTimeMillis());
        } else {
            kpi.getConnectionKpiPart().setEndTimestamp(this.traffic.getStopTime());
        }
        return kpi;
    }

    private void onConnectionStop(final PdpConnectionTracker tracker, long time) {
        Log2.verbose("V3D-EQ-CONNECTION-SLM", "onConnectionStop(" + time + ")");
        // Must run before populateKpi, which reads the stop time and end byte counts recorded by
        // this call.
        this.traffic.onStopped(time);
        final EQKpiBase base = populateKpi(tracker);

        // The KPI is built here and posted only inside the callback, on this service's looper. Nothing
        // is sent until the request finishes.
        LocationRequest2 request = TaskUtils.requestLocation(this.eventDispatcher, ((ScheduleSpec) getConfig()).getSettings(), this.looper, new LocationRequest2.Callback2() {
            @Override
            public void onActivityChanged(ActivityInformation activityInfo) {
                super.onActivityChanged(activityInfo);
            }

            @Override
            public void onRequestFinished2(LocationRequest2 finishedRequest, LocationInformation location, ActivityInformation activityInfo) {
                // Only parts already present on the KPI are replaced with the filler's result;
                // null parts are left null.
                EQGpsKpiPart gpsInfos = base.getGpsInfos();
                if (gpsInfos != null) {
                    base.setGpsInfos(ConnectionKpiService.gpsProcessor.fillGpsKpi(gpsInfos, location));
                }
                
                EQActivityKpiPart activity = base.getActivity();
                if (activity != null) {
                    base.setActivity(ConnectionKpiService.activityProcessor.fillActivityPart(activity, activityInfo));
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("isResult", true);

                // Posting uses the host's settings, while the location request above used this
                // service's schedule settings.
                KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(base, bundle), ConnectionKpiService.this.connectionService.getSettings());
            }
        });
        // Registers the request with the host's location client, which drives the callback above.
        this.eventDispatcher.addRequest(request);
    }

    private void onConnectionConnected(long time) {
        Log2.verbose("V3D-EQ-CONNECTION-SLM", "onConnectionConnected(" + time + ")");
        this.traffic.onConnected(time);
    }

    private void onConnectionConnecting(long time) {
        Log2.verbose("V3D-EQ-CONNECTION-SLM", "onConnectionConnecting(" + time + ")");
        this.traffic.onConnecting(time);
    }

    @Override
    protected void onStart() {
        // When the schedule spec is not ready, starting does nothing and the service is not
        // registered with the host.
        if (((ScheduleSpec) getConfig()).isReady()) {
            Log2.verbose("V3D-EQ-CONNECTION-SLM", "start connection service");
            this.connectionService.dispatchEvent(this);
        }
    }

    @Override
    protected void onStop(EQKpiEvents eventType) {
        if (((ScheduleSpec) getConfig()).isReady()) {
            Log2.verbose("V3D-EQ-CONNECTION-SLM", "stop connection service");
            this.connectionService.dispatchStopEvent(this);
        }
    }

    @Override
    public String getKpiName() {
        return "ConnectionConfig";
    }

    @Override
    public HashSet getKpiTypes() {
        // Each call builds a new anonymous HashSet subclass, so changing the returned set does not
        // affect later calls.
        return new HashSet() {
            {
                add(EQKpiEvents.CONNECTION_CONNECTING);
                add(EQKpiEvents.CONNECTION_CONNECTED);
                add(EQKpiEvents.CONNECTION_STOP);
            }
        };
    }

    @Override
    public String getName() {
        return "ConnectionConfig";
    }

    @Override
    public void deliverSnapshot(EQKpiEvents eventType, long timestamp, boolean z, EQKpiEventInterface event, EQSnapshotKpi eQSnapshotKpi) {
        Log2.debug("V3D-EQ-CONNECTION-SLM", "Receive event from cache (" + z + ") " + eventType + " with data " + event);
        // When the flag is true the event is only logged; event types not listed below reach the
        // default branch and are logged as ignored.
        if (!z) {
            switch (eventType) {
                case CONNECTION_CONNECTING:
                    onConnectionConnecting(timestamp);
                    return;
                case CONNECTION_CONNECTED:
                    onConnectionConnected(timestamp);
                    return;
                case CONNECTION_STOP:
                    // For this event type the event object must be a PdpConnectionTracker, or the
                    // cast throws ClassCastException.
                    onConnectionStop((PdpConnectionTracker) event, timestamp);
                    return;
                default:
                    Log2.debug("V3D-EQ-CONNECTION-SLM", "Ignore " + eventType + " event");
                    return;
            }
        }
    }

    ConnectionKpiService(Context context, KpiProviderHost2 kpiProviderHost2, ScheduleSpec scheduleSpec, Looper looper) {
        super(context, scheduleSpec);
        this.connectionService = kpiProviderHost2;
        // The location client is read once from the host's provider state and reused for every
        // stop.
        this.eventDispatcher = kpiProviderHost2.getProviderState().getLocationClient();
        this.traffic = new TrafficCounter();
        this.looper = looper;
    }
}
