/*
 * Runs bearer aggregate ("DAT") time-based monitoring with one DatMonitor per SIM slot. On timeout
 * it reads the subscription list, builds a shared DatDataProvider over the DatAggregateTable,
 * creates and starts a monitor for each subscription with slot-specific storage, and then
 * registers for events. Incoming bearer and data-state events are routed by the slot index inside
 * the event. WiFi traffic is routed to the slot-0 monitor, and events are processed only while the
 * SIM reports READY. Stopping forwards the snapshot event to every stored monitor.
 */
package com.v3d.equalcore.internal.timebasedmonitoring.dat;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.equalcore.internal.provider.events.EQAggregateDataStateChanged;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import util.log.Log2;

import app.error.SurveyException;
import app.kpi3.BaseProvider;
import app.kpi3.BaseProviderService;
import app.kpi3.ConfigurationKey;
import app.kpi3.DatAggregateTable;
import app.kpi3.DatDataProvider;
import app.kpi3.DatabaseRegistry;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LoggingExecutor;
import app.kpi3.SubscriptionInfo2;
import app.kpi3.TbmDataPersister;

/**
 * Time Based Monitoring Dat service
 *
 */
public class TbmDatService extends BaseProviderService {

    /**
     * Service tag
     */
    private static final String TAG = "TBM_DAT";

    public static final EQService service = EQService.TBM_BEARER_AGG;

    /**
     * Monitors by sim slot index
     */
    private HashMap<Integer, DatMonitor> monitors;

    /*
     * --------------------------------------------------
     * Constructor
	 * --------------------------------------------------
	 */
    public TbmDatService(Context context, ConfigurationKey eqBearerConfig, KpiProviderHost2 eventManager, BaseProvider serviceHelper, Looper looper, LoggingExecutor serviceOptions) {
        // The map starts empty and is filled only in onTimeout, so events before then find no
        // monitor.
        super(context, eqBearerConfig, eventManager, serviceHelper, looper, serviceOptions);
        // We create a map of monitors
        monitors = new HashMap<>();
    }

    @Override
    public String getKpiName() {
        return getName();
    }

    @Override
    protected void onTimeout() {
        Log2.info("V3D-EQ-" + TAG, "completeStartup()");

        // With no subscriptions, no monitor is created and the service never registers for events.
        List<SubscriptionInfo2> simIdentifierList = callbacks.getSubscriptionList();

        if (simIdentifierList.isEmpty()) {
            return;
        }

        try {
            // One aggregator is shared by all monitors. A SurveyException anywhere in this block
            // skips event registration, and any monitors already put in the map before the
            // exception stay there, started.
            DatDataProvider aggregator = new DatDataProvider((DatAggregateTable) DatabaseRegistry.getInstance().getMainDb().getCube(DatAggregateTable.class));

            for (SubscriptionInfo2 simIdentifier : simIdentifierList) {
                // Storage is named per slot; for example, slot 1 gives "TBM_DAT_1".
                TbmDataPersister storage = new TbmDataPersister(getAppContext(), TAG + "_" + simIdentifier.getSlotIndex());
                // We create monitor for each sim connected
                DatMonitor monitor = new DatMonitor(simIdentifier, storage, (ConfigurationKey) getConfig(), registry, executor, aggregator);
                // Monitors are keyed by slot index, so a second subscription with the same slot
                // replaces the earlier entry.
                monitors.put(simIdentifier.getSlotIndex(), monitor);
                monitor.startMonitoring();
            }

            // Register this service for its events
            registry.dispatchEvent(this);

            Log2.info("V3D-EQ-" + TAG, "Service : " + this.getName() + "has started!");
        } catch (SurveyException e) {

            // When we failed retrieving DatProvider, we just can't start the service.
            Log2.warning("V3D-EQ-" + TAG, "Service : " + this.getName() + " didn't start! Because of " + e.getMessage());
        }
    }

    @Override
    public void deliverSnapshot(EQKpiEvents type, long timestamp, boolean currentMonitorHasData, EQKpiEventInterface eventKpi, EQSnapshotKpi appendingKpi) {
        Log2.info("V3D-EQ-" + TAG, "onEvent(" + type + "), with kpi : " + eventKpi);

        // We pick the monitor depending on the underlying bearer
        DatMonitor monitor = getMonitorForSlot(getSlotIndexOf(eventKpi), appendingKpi.getTechnologyInfo().getTechnologyBearer());

        // The lookup returns null when getSlotIndexOf returned -1 or when no monitor exists for
        // that slot. appendingKpi and its technology info are dereferenced above without checks.
        if (monitor == null) {
            // There is no opened monitor, we earn nothing to process event in it.
            return;
        }

        // Events are forwarded only while the SIM status is READY, always with a null second event
        // type.
        if (appendingKpi.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
            monitor.processEvent(type, null, timestamp, eventKpi, appendingKpi);
        }
    }

    @Override
    protected void onStop2(EQKpiEvents snapshot) {

        // Passes the same snapshot event to each monitor in the map.
        for (Integer slotIndex : monitors.keySet()) {
            DatMonitor monitor = monitors.get(slotIndex);
            if (monitor != null) {
                monitor.stopMonitoring(snapshot);
            }
        }
    }

    /**
     * Examples: a WIFI event from slot 1 goes to the monitor at key 0. An LTE event from slot 1
     * goes to the monitor at key 1. A slot of -1 on a non-WiFi bearer finds no entry and returns
     * null.
     */
    private DatMonitor getMonitorForSlot(int slot, EQNetworkType technology) {
        if (technology == EQNetworkType.WIFI) {
            return monitors.get(0);
        } else {
            return monitors.get(slot);
        }
    }


    /**
     * Only the two aggregate event classes carry a SIM identifier. Any other event, including
     * null, gives -1.
     */
    int getSlotIndexOf(EQKpiEventInterface eventKpi) {
        int slotIndex = -1;
        if (eventKpi instanceof EQAggregateBearerChanged) {
            slotIndex = ((EQAggregateBearerChanged) eventKpi).getSimIdentifier().getSlotIndex();
        } else if (eventKpi instanceof EQAggregateDataStateChanged) {
            slotIndex = ((EQAggregateDataStateChanged) eventKpi).getSimIdentifier().getSlotIndex();
        }

        Log2.info("V3D-EQ-" + TAG, "event coming from sim slot : " + slotIndex);

        return slotIndex;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public HashSet getKpiTypes() {
        // Builds a new set on each call holding the two aggregate event types that deliverSnapshot
        // can resolve to a slot.
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
            add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
        }};
    }
}
