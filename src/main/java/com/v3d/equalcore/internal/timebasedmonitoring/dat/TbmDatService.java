package com.v3d.equalcore.internal.timebasedmonitoring.dat;

import core.ServiceLocator;
import engine.EventManager;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.cube.exception.NotInitializedException;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.equalcore.internal.provider.events.EQAggregateDataStateChanged;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import util.log.Log2;

import qc.AbstractTbmService;
import qc.DatAggregator;
import qc.DatConfiguration;
import qc.DatProvider;
import qc.ServiceHelper;
import qc.ServiceOptions;
import qc.TbmMonitor;
import qc.TbmStorage;

/**
 * Time Based Monitoring Dat service
 *
 */
public class TbmDatService extends AbstractTbmService {

    /**
     * Service tag
     */
    private static final String TAG = "TBM_DAT";

    public static final EQService service = EQService.TBM_BEARER_AGG;

    /**
     * Monitors by sim slot index
     */
    private HashMap<Integer, TbmMonitor> monitors;

    /*
     * --------------------------------------------------
     * Constructor
	 * --------------------------------------------------
	 */
    public TbmDatService(Context context, DatConfiguration eqBearerConfig, EventManager eventManager, ServiceHelper serviceHelper, Looper looper, ServiceOptions serviceOptions) {
        super(context, eqBearerConfig, eventManager, serviceHelper, looper, serviceOptions);
        // We create a map of monitors
        monitors = new HashMap<>();
    }

    @Override
    public String getServiceKey() {
        return getName();
    }

    @Override
    protected void completeStartup() {
        Log2.info("V3D-EQ-" + TAG, "completeStartup()");

        List<SimIdentifier> simIdentifierList = simProvider.getSimIdentifiers();

        // With no SIM, no monitor is created and the listener is never registered, so the service
        // stays idle.
        if (simIdentifierList.isEmpty()) {
            return;
        }

        // DatProvider is fetched before the loop. If it is missing, the map stays empty and the
        // listener is not registered.
        try {
            DatAggregator aggregator = new DatAggregator((DatProvider) ServiceLocator.getInstance().getRegistry().get(DatProvider.class));

            for (SimIdentifier simIdentifier : simIdentifierList) {
                // Each slot has its own storage, named with the slot index, for example
                // "TBM_DAT_1" for slot 1.
                TbmStorage storage = new TbmStorage(getContext(), TAG + "_" + simIdentifier.getSlotIndex());
                // We create monitor for each sim connected
                TbmMonitor monitor = new DatMonitor(simIdentifier, storage, (DatConfiguration) getConfig(), eventManager, serviceHelper, aggregator);
                // Monitors are keyed by slot index. A SIM with an already-used slot replaces the
                // earlier map entry.
                monitors.put(simIdentifier.getSlotIndex(), monitor);
                monitor.start();
            }

            // Register this service for its events
            eventManager.registerListener(this);

            Log2.info("V3D-EQ-" + TAG, "Service : " + this.getName() + "has started!");
        } catch (NotInitializedException e) {

            // When we failed retrieving DatProvider, we just can't start the service.
            Log2.warning("V3D-EQ-" + TAG, "Service : " + this.getName() + " didn't start! Because of " + e.getMessage());
        }
    }

    @Override
    public void onEvent(EQKpiEvents type, long timestamp, boolean currentMonitorHasData, EQKpiEventInterface eventKpi, EQSnapshotKpi appendingKpi) {
        Log2.info("V3D-EQ-" + TAG, "onEvent(" + type + "), with kpi : " + eventKpi);

        // We pick the monitor depending on the underlying bearer
        DatMonitor monitor = getMonitorForSlot(getSlotIndexOf(eventKpi), appendingKpi.getTechnologyInfo().getTechnologyBearer());

        // Slot -1, from an unrecognised event type, or a slot without a monitor gives null, and
        // the event is dropped.
        if (monitor == null) {
            // There is no opened monitor, we earn nothing to process event in it.
            return;
        }

        // Events are processed only while the SIM status is READY. Other statuses are silently
        // skipped.
        if (appendingKpi.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
            monitor.processEvent(type, null, timestamp, eventKpi, appendingKpi);
        }
    }

    @Override
    protected void onTriggerEvent(EQKpiEvents snapshot) {

        // Every monitor receives the trigger, in HashMap key order.
        for (Integer i : monitors.keySet()) {
            TbmMonitor monitor = monitors.get(i);
            if (monitor != null) {
                monitor.onTriggerEvent(snapshot);
            }
        }
    }

    /**
     * Wi-Fi events always go to the slot 0 monitor, whatever slot the event came from. If slot 0
     * has no monitor, the result is null.
     */
    private DatMonitor getMonitorForSlot(int slot, EQNetworkType technology) {
        if (technology == EQNetworkType.WIFI) {
            return (DatMonitor) monitors.get(0);
        } else {
            return (DatMonitor) monitors.get(slot);
        }
    }


    /**
     * Only the two aggregate event types carry a SIM identifier. Any other type gives -1.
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
    public HashSet getListenedEvents() {
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
            add(EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED);
        }};
    }
}
