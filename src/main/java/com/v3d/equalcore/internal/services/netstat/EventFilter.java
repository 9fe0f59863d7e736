/*
 * Tracks one network connectivity session per SIM slot, fed by radio netstat and location
 * snapshots that arrive through deliverSnapshot. A netstat change closes the current session into
 * a KPI, starts a location request that fills its GPS and activity parts before posting it, and
 * opens a new session. A location change only refreshes the stored radio parts. The session list
 * is saved to a file after each update and restored on start, where sessions that fail validation
 * are closed and their slot is left null. Stopping closes all sessions, deletes the file and
 * empties the list.
 */
package com.v3d.equalcore.internal.services.netstat;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import activity.ActivityInformation;
import app.kpi3.ActivityKpiMapper;
import app.kpi3.BaseManager;
import app.kpi3.FileObjectStore;
import app.kpi3.GpsKpiFiller;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiProvider;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiWrapper;
import app.kpi3.ListUtils;
import app.kpi3.NetstatConfig;
import app.kpi3.BaseProvider;
import app.kpi3.TaskUtils;
import location2.LocationClient;
import location2.LocationRequest2;
import util.log.Log2;

public class EventFilter extends BaseManager implements KpiProvider {

    private static final String TAG = "V3D-EQ-NETSTAT-SLM";
    private static final GpsKpiFiller gpsKpiFiller = new GpsKpiFiller();
    private static final ActivityKpiMapper activityKpiMapper = new ActivityKpiMapper();
    // Arrays of NetworkConnectivitySession, one element for each sim
    private final ArrayList sessions = new ArrayList<>();
    private final KpiProviderHost2 host;
    private final BaseProvider subscriptionResolver;
    private final FileObjectStore fileStore;
    private final SessionValidator validator;
    private final AuthToken authToken;
    private final LocationClient locationClient;
    private final Looper looper;


    public EventFilter(Context context, NetstatConfig config, KpiProviderHost2 host, LocationClient locationClient, BaseProvider subscriptionResolver, Looper looper) {
        // The public constructor builds its own file store, validator and closer; the
        // package-private constructor below takes them directly.
        this(context, host, locationClient, config, new FileObjectStore(context, "NetworkConnectivityMultiState.log"), new SessionValidator(host), new AuthToken(), subscriptionResolver, looper);
    }

    /**
     * Create and return a List with same size as SimCount
     *
     * @return list of null
     */
    private List initSessionList() {
        ArrayList simSessions = new ArrayList();

        Integer simCount = subscriptionResolver.getSimSlotCount();
        // A null or zero slot count still yields one slot: null gives size 1, and 2 gives two null
        // entries.
        final int size = Math.max(1, simCount != null ? simCount : 0);

        for (int i = 0; i < size; i++) {
            simSessions.add(i, null);
        }
        Log2.verbose(TAG, "initListWithEmptySession(size:" + simSessions.size() + ")");
        return simSessions;
    }

    private Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", true);
        return bundle;
    }


    ///////////////////
    ////    Manager
    //////////////////

    @Override
    protected void onStart() {
        if (((NetstatConfig) getConfig()).isEnabled()) {
            // Restored sessions are appended to the list, which starts empty and is cleared by
            // onStop, so a restart does not duplicate entries.
            addSessions(restoreSessions());
            host.dispatchEvent(this);
        }
    }

    @Override
    protected void onStop(EQKpiEvents type) {
        Log2.verbose(TAG, "stop()");
        if (((NetstatConfig) getConfig()).isEnabled()) {
            host.dispatchStopEvent(this);
        }
        // Sessions are closed even when the config is disabled, using the stop event type as the
        // closing event id.
        authToken.closeSessions(sessions, type, host.getSettings());

        // Deleting the file after closing keeps the next start from restoring and re-posting
        // sessions that are already finalized.
        fileStore.delete();
        sessions.clear();
    }

    @Override
    public String getKpiName() {
        return "NetworkConnectivityConfig";
    }

    LocationRequest2 getLocationRequest(EQNetstatKpi netstatKpi) {
        System.out.println("getLocationRequest(" + netstatKpi + ")");
        // The callbacks fill the KPI's activity and GPS parts only when those parts already exist,
        // and the KPI is posted once the request finishes.
        return TaskUtils.requestLocation(locationClient, ((NetstatConfig) getConfig()).getRequestConfig(), looper, new LocationRequest2.Callback2() {
            @Override
            public void onActivityChanged(ActivityInformation aInfo) {
                super.onActivityChanged(aInfo);
                EQActivityKpiPart activity = netstatKpi.getActivity();
                if (activity != null) {
                    netstatKpi.setActivity(activityKpiMapper.fillActivityPart(activity, aInfo));
                }
            }

            @Override
            public void onLocationChanged(LocationInformation aOldLocation, LocationInformation aNewLocation) {
                final EQGpsKpiPart gpsKpiPart = netstatKpi.getGpsInfos();
                if (gpsKpiPart != null) {
                    netstatKpi.setGpsInfos(gpsKpiFiller.fillGpsKpi(gpsKpiPart, aNewLocation));
                }
            }

            @Override
            public void onRequestFinished2(LocationRequest2 request, LocationInformation lastLocation, ActivityInformation lastActivity) {
                // Posting happens here rather than in handleNetstatChange, so the KPI goes out
                // with whatever location data arrived during the request.
                KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(netstatKpi, generateBundle()), host.getSettings());
            }
        });
    }

    ///////////////////
    ////    Netstat
    //////////////////

    NetworkConnectivitySession handleNetstatChange(NetworkConnectivitySession aNCS, final int aCampaignId, EQSnapshotKpi event) {

        final EQRadioKpiPart currentRadio = event.getRadioInfo();

        // A first session records the current radio as last seen and, only when it is under
        // coverage, also as last under coverage.
        if (aNCS == null) {
            //new session is entering here
            return currentRadio.isUnderCoverage() ? new NetworkConnectivitySession(aCampaignId, event, currentRadio, currentRadio) : new NetworkConnectivitySession(aCampaignId, event, null, currentRadio);
        } else {
            Log2.info(TAG, (event.getTimeStamp() - aNCS.getTimestamp()) + " in milliseconds between session time start and event time.");
            // check if we have a net state change
            if (currentRadio.getNetState() == aNCS.getLastLocationSeen().getNetState()) {
                return aNCS;
            }

            // Store the previous network kpi
            EQNetstatKpi netstatKpi = aNCS.generateKpi(event);

            Log2.verbose(TAG, "onNetstatChange(session ID: " + netstatKpi.getSessionId() + ", Sim slot: " + netstatKpi.getSimInfos().getSlotNumber() + ", Network status (Begin): " + netstatKpi.getRadioBegin().getNetworkStatus() + ", Network status (end): " + netstatKpi.getRadioEnd().getNetworkStatus() + ", session time: " + netstatKpi.getNetstatKpiPart().getSessionTime() + " s)");

            //ask location request here
            LocationRequest2 request = getLocationRequest(netstatKpi);
            locationClient.addRequest(request);

            // The new session inherits the previous last-under-coverage radio, so a session
            // started without coverage still carries the last radio that had it.
            return new NetworkConnectivitySession(aCampaignId, event, aNCS.getLastLocationUnderCoverage(), currentRadio);
        }
    }

    @Override
    public HashSet getKpiTypes() {
        // An anonymous subclass with an initializer block; these two event types are the ones
        // deliverSnapshot handles.
        return new HashSet() {
            {
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
                add(EQKpiEvents.RADIO_LOCATION_CHANGED);
            }
        };
    }

    NetworkConnectivitySession handleLocationChange(NetworkConnectivitySession aNCS, final EQRadioKpiPart currentRadio) {

        // Radios with a null or non-positive LAC or cell id are ignored, so, for example, LAC 0
        // leaves both stored parts unchanged.
        if (currentRadio.getProtoLac() != null && currentRadio.getProtoLac() > 0
                && currentRadio.getProtoCid() != null && currentRadio.getProtoCid() > 0) {

            aNCS.updateLastLocationSeen(currentRadio);
            // Last seen is always updated for a valid cell; last under coverage is updated only
            // when the radio reports coverage.
            if (currentRadio.isUnderCoverage()) {
                aNCS.updateLastLocationUnderCoverage(currentRadio);
            }
        }
        return aNCS;
    }

    void addSessions(List restoredSessions) {
        sessions.addAll(restoredSessions);
    }

    List restoreSessions() {

        Log2.verbose(TAG, "restoreSessions()");
        try {
            // Any load or cast failure falls into the catch, which deletes the file and starts
            // over with empty slots.
            final Entity entity = (Entity) fileStore.load(Entity.class);
            if (entity != null) {
                final ArrayList result = new ArrayList();
                //now validate sessions
                for (NetworkConnectivitySession ncs : (ArrayList<NetworkConnectivitySession>) entity.getSessions()) {
                    if (validator.isValid(ncs)) {
                        result.add(ncs);
                    } else {
                        // Invalid restored sessions are finalized here, so their KPI is still
                        // posted before they are dropped.
                        authToken.closeSession(ncs, host.getSettings());
                        result.add(null);
                    }
                }
                // An empty saved list falls through to initSessionList, which gives one null per
                // SIM slot.
                if (!result.isEmpty()) {
                    Log2.verbose(TAG, "restore " + result.size());
                    return result;
                }
                //return empty stuff
            }
        } catch (Exception e) {
            Log2.info(TAG, "Failed to reload persisted state (" + e.getMessage() + ")");
            fileStore.delete();
        }

        return initSessionList();
    }

    @Override
    public String getName() {
        return "NetworkConnectivityConfig";
    }

    @Override
    public void deliverSnapshot(EQKpiEvents type, long timeStamp, boolean isManual, EQKpiEventInterface kpiInfo, EQSnapshotKpi details) {
        Log2.verbose(TAG, "Receive event " + type + " with data " + kpiInfo + " at " + timeStamp);


        //retrieve simSlot number.
        EQSimKpiPart simInfo = details.getSimInfo();
        // Snapshots without a SIM slot number are logged and dropped.
        if (simInfo != null && simInfo.getSlotNumber() != null) {
            int simId = simInfo.getSlotNumber();
            EQSimStatus protoStatus = simInfo.getProtoStatus();
            Log2.debug(TAG, type + " at sim slot " + simId + " with status " + protoStatus);
            // Only non-negative slots of a READY SIM are processed; any other status leaves the
            // session untouched.
            if (simId >= 0 && protoStatus == EQSimStatus.READY) {
                // The session for this slot is read, replaced by the handler's result and written
                // back at the same index.
                NetworkConnectivitySession ncs = (NetworkConnectivitySession) ListUtils.get(sessions, simId);

                switch (type) {
                    case RADIO_NETSTAT_CHANGED:
                        ncs = handleNetstatChange(ncs, ((NetstatConfig) getConfig()).getCampaignId(), details);
                        break;
                    case RADIO_LOCATION_CHANGED:
                        // A location change before any netstat change has no session to update, so
                        // the slot stays null.
                        if (ncs != null) {
                            ncs = handleLocationChange(ncs, details.getRadioInfo());
                        }
                        break;
                    default:

                }
                ListUtils.set(sessions, simId, ncs);

                // Each non-null session takes the snapshot as its last update, and then the whole
                // list is saved; a failed save is only logged and processing continues.
                if (ncs != null) {
                    ncs.update(details);
                    Log2.info(TAG, "Session update with last snapshot");
                    try {
                        fileStore.save(new Entity(sessions));
                    } catch (IOException e) {
                        Log2.info(TAG, "Failed to persist current state (" + e + ")");
                    }
                } else {
                    Log2.info(TAG, "Network connectivity session of sim slot index " + simId + " is null");
                }
            }
        } else {
            Log2.info(TAG, "simIdentifier is null");
        }
    }


    /**
     * The session list starts empty until onStart restores it.
     */
    EventFilter(Context context, KpiProviderHost2 host, LocationClient locationClient, NetstatConfig config, FileObjectStore fileStore, SessionValidator validator, AuthToken authToken, BaseProvider subscriptionResolver, Looper looper) {
        super(context, config);
        this.host = host;
        this.fileStore = fileStore;
        this.validator = validator;
        this.authToken = authToken;
        this.subscriptionResolver = subscriptionResolver;
        this.locationClient = locationClient;
        this.looper = looper;


    }
}
