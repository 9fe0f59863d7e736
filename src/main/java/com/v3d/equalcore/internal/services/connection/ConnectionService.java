/*
 * Tracks data connections by listening, while its configuration is enabled, for connecting,
 * connected and stop events, and feeds their timestamps into one shared ConnectionStatistics. On a
 * stop event it reads those statistics into an EQConnectionKpi built from the event's Connection.
 * It then schedules a call that waits for location and activity, merges them into the KPI and
 * dispatches it as a KpiEventMessage on the event manager's message looper. Cached events are
 * dropped before any state changes. start() registers the listener and stop() unregisters it, each
 * only when the configuration is enabled.
 */
package com.v3d.equalcore.internal.services.connection;

import locationrequest.ActivityLocationCall;
import common.KpiEventListener;
import engine.EventManager;
import app.kpi3.ServiceConfig;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.impl.connection.Connection;

import scheduling.RequestScheduler;

import util.log.Log2;

import java.util.HashSet;

import core.ActivityKpiMerger;
import core.GpsKpiMerger;
import core.KpiEventMessage;
import core.LocationActivityRequester;
import core.MessageDispatcher;
import core.BaseKpiService;
public class ConnectionService extends BaseKpiService implements KpiEventListener {

    private static final String TAG = "EXAMPLECO-EQ-CONNECTION-SLM";
    /**
     * One instance for the life of the service, updated in place by each event handler and read by
     * populateKpi.
     */
    private final ConnectionStatistics connectionStatistics;
    /**
     * Taken from the event manager's components at construction. It both builds the location and
     * activity request and runs the scheduled call.
     */
    private final RequestScheduler requestScheduler;
    private final EventManager eventManager;
    /**
     * Passed to the location and activity request; KPI dispatch uses the event manager's message
     * looper instead.
     */
    private final Looper looper;


    /**
     * Static, so all ConnectionService instances share the same two mergers.
     */
    private static final GpsKpiMerger gpsMerger = new GpsKpiMerger();
    private static final ActivityKpiMerger activityMerger = new ActivityKpiMerger();

    public ConnectionService(Context context, ServiceConfig config, EventManager eventManager, Looper looper) {
        super(context, config);
        this.eventManager = eventManager;
        requestScheduler = eventManager.getComponents().getScheduler();
        connectionStatistics = new ConnectionStatistics();
        this.looper = looper;
    }

    @Override
    public String getConfigurationName() {
        // Same string as getName().
        return "ConnectionConfig";
    }

    @Override
    public HashSet getKpiEvents() {
        // Only these three events are listed; any other event reaching onKpiEvent falls to the
        // default branch and is logged only.
        return new HashSet<EQKpiEvents>() {{
                                            add(EQKpiEvents.CONNECTION_CONNECTING);
                                            add(EQKpiEvents.CONNECTION_CONNECTED);
                                            add(EQKpiEvents.CONNECTION_STOP);
                                        }};
    }

    @Override
    public String getName() {
        return "ConnectionConfig";
    }

    @Override
    public void onKpiEvent(EQKpiEvents pEvent, long timeStamp, boolean isCached, EQKpiEventInterface pKpiEvent, EQSnapshotKpi pKpiSnapshot) {
        Log2.debug(TAG, "Receive event from cache (" + isCached + ") " + pEvent + " with data " + pKpiEvent);
        // A cached event is ignored entirely, so it neither updates the statistics nor produces a
        // KPI.
        if (isCached)
            return;
        switch (pEvent) {
            case CONNECTION_CONNECTING:
                handleConnectionConnecting(timeStamp);
                break;
            case CONNECTION_CONNECTED:
                handleConnectionConnected(timeStamp);
                break;
            case CONNECTION_STOP:
                // The stop event's payload must be a Connection; any other type throws
                // ClassCastException here.
                handleConnectionStop((Connection) pKpiEvent, timeStamp);
                break;
            default:
                Log2.debug(TAG, "Ignore " + pEvent + " event");
        }
    }

    @Override
    protected void start() {
        // The enabled flag is read on every call. stop() applies the same test, so registration
        // and removal pair up while the flag is unchanged.
        if (((ServiceConfig) getConfig()).isEnabled()) {
            Log2.info(TAG, "start connection service");
            eventManager.registerListener(this);
        }
    }

    @Override
    protected void stop(EQKpiEvents pReason) {
        if (((ServiceConfig) getConfig()).isEnabled()) {
            Log2.info(TAG, "stop connection service");
            eventManager.unregisterListener(this);
        }
    }

    // ACTIONS

    private void handleConnectionConnecting(long timestamp) {
        Log2.info(TAG, "onConnectionConnecting(" + timestamp + ")");
        connectionStatistics.onConnecting(timestamp);
    }

    private void handleConnectionConnected(long timestamp) {
        Log2.info(TAG, "onConnectionConnected(" + timestamp + ")");
        connectionStatistics.onConnected(timestamp);
    }

    private void handleConnectionStop(final Connection connection, final long timestamp) {
        Log2.info(TAG, "onConnectionStop(" + timestamp + ")");
        // The statistics are stopped first and the KPI is built right away, so it reads
        // connectionStatistics as they were at stop time.
        connectionStatistics.onStop(timestamp);
        final EQKpiBase kpi = populateKpi(connection);
        // The request uses the configured interval and the service looper. The callback below runs
        // when the scheduled call delivers its results.
        ActivityLocationCall call = LocationActivityRequester.request(requestScheduler, ((ServiceConfig) getConfig()).getRequestInterval(), looper, new ActivityLocationCall.Callback() {

            @Override
            public void onActivity(ActivityInformation pInformation) {
                // Activity-only results go to the default handling without touching the KPI.
                super.onActivity(pInformation);
            }

            @Override
            public void onLocationAndActivity(ActivityLocationCall pCall, LocationInformation pLocationInformation, ActivityInformation pInformationActivity) {
                // The KPI is completed only here, once both location and activity are available. If
                // this callback never fires, no KPI is dispatched for this stop.
                EQGpsKpiPart gps = kpi.getGpsInfos();

                if (gps != null) {
                    // Location is merged only into an existing GPS part; a KPI with no GPS part
                    // keeps none.
                    kpi.setGpsInfos(gpsMerger.merge(gps, pLocationInformation));
                }

                EQActivityKpiPart activityKpiPart = kpi.getActivity();
                if (activityKpiPart != null ) {
                    // The activity result is merged the same way, and only when the KPI already
                    // has an activity part.
                    kpi.setActivity(activityMerger.merge(activityKpiPart, pInformationActivity));
                }

                Bundle bundle = new Bundle();
                // Sets the isResult flag to true before the message is dispatched on the event
                // manager's message looper.
                bundle.putSerializable("isResult", true);
                MessageDispatcher.dispatch(new KpiEventMessage(kpi, bundle), eventManager.getMessageLooper());
            }
        });
        // The call is handed to the scheduler, and the KPI is dispatched only from its callback.
        requestScheduler.schedule(call);
    }

    private EQConnectionKpi populateKpi(Connection connection) {
        Log2.info(TAG, "populateKpi()");
        // The Connection builds the base KPI from the statistics' end time. The four connection
        // figures are then set from the statistics.
        EQConnectionKpi kpi = connection.populateKpi(connectionStatistics.getEndTime());

        kpi.getConnectionKpiPart().setVolumeDownloaded(connectionStatistics.getVolumeDownloaded());
        kpi.getConnectionKpiPart().setVolumeUploaded(connectionStatistics.getVolumeUploaded());
        kpi.getConnectionKpiPart().setPDPContextActivationTime(connectionStatistics.getPdpContextActivationTime());
        kpi.getConnectionKpiPart().setSessionTime(connectionStatistics.getSessionTime());

        // An end time of 0 or less falls back to wall-clock time: a getEndTime() of 0 gives
        // System.currentTimeMillis() as the end timestamp.
        if (connectionStatistics.getEndTime() > 0) {
            kpi.getConnectionKpiPart().setEndTimestamp(connectionStatistics.getEndTime());
        } else {
            kpi.getConnectionKpiPart().setEndTimestamp(System.currentTimeMillis());
        }

        return kpi;
    }

    /**
     * Package-private overload that takes the event manager before the config; its body matches
     * the public constructor.
     */
    ConnectionService(Context context, EventManager eventManager, ServiceConfig config, Looper looper) {
        super(context, config);
        this.eventManager = eventManager;
        requestScheduler = eventManager.getComponents().getScheduler();
        connectionStatistics = new ConnectionStatistics();
        this.looper = looper;
    }
}
