/*
 * Runs battery time-based monitoring. At startup it picks a SIM identifier, then creates and
 * starts a BatteryMonitor backed by tag-named TbmStorage, and only then registers for events.
 * Battery power-mode and battery-state events are forwarded to the monitor, together with a base
 * event when the configuration maps one. Trigger events go to the same monitor. Events and
 * triggers are ignored until completeStartup has created the monitor.
 */
package com.v3d.equalcore.internal.timebasedmonitoring.battery;

import engine.EventManager;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;

import util.log.Log2;

import qc.AbstractTbmService;
import qc.BatteryConfiguration;
import qc.ServiceHelper;
import qc.ServiceOptions;
import qc.TbmStorage;

/**
 * Time Based Monitoring Battery service
 *
 */
public class TbmBatteryService extends AbstractTbmService {

    /**
     * Service name
     */
    private static final String TAG = "TBM_BATTERY";

    /**
     * Holds the EQService constant for battery monitoring.
     */
    private static final EQService service = EQService.TBM_BATTERY;

    /**
     * Battery monitor
     */
    private BatteryMonitor monitor;

    /**
     * Storage
     */
    private final TbmStorage storage;


    /*
     * --------------------------------------------------
     * Constructor
	 * --------------------------------------------------
	 */
    public TbmBatteryService(Context context, BatteryConfiguration eqBatteryConfig, EventManager eventManager, ServiceHelper serviceHelper, Looper looper, ServiceOptions serviceOptions) {
        super(context, eqBatteryConfig, eventManager, serviceHelper, looper, serviceOptions);
        // Storage is named by TAG and created at construction, so it exists before completeStartup
        // hands it to the monitor.
        storage = new TbmStorage(getContext(), TAG);
    }

    @Override
    public String getServiceKey() {
        return getName();
    }

    @Override
    protected void completeStartup() {
        Log2.info("V3D-EQ-" + TAG, "completeStartup()");
        //let's be sure to get a valid sim identifier

        SimIdentifier defaultSimIdentifier = simProvider.getDataSimIdentifier().orElse(simProvider.getDefaultSimIdentifier().orElse(SimIdentifier.empty));

        // The SIM chosen above is the data SIM if present, otherwise the default SIM, otherwise
        // SimIdentifier.empty.
        this.monitor = new BatteryMonitor(defaultSimIdentifier, storage, (BatteryConfiguration) getConfig(), eventManager, serviceHelper);

        // The monitor is assigned and started before the listener is registered, so onEvent's null
        // check passes for events delivered after registration.
        this.monitor.start();

        // Register this service for its events
        eventManager.registerListener(this);

        Log2.info("V3D-EQ-" + TAG, "Service : " + this.getName() + " has started!");
    }

    @Override
    public void onEvent(EQKpiEvents type, long timestamp, boolean currentMonitorHasData, EQKpiEventInterface eventKpi, EQSnapshotKpi appendingKpi) {
        Log2.info("V3D-EQ-" + TAG, "onEvent(" + type + "), with kpi : " + eventKpi);

        // getBaseEvent maps the incoming type to a base event, or returns null when there is no
        // mapping.
        EQKpiEvents baseEvent = ((BatteryConfiguration) getConfig()).getBaseEvent(type);

        // An event is also skipped when currentMonitorHasData is true, not only when the monitor
        // is missing.
        if (monitor == null || currentMonitorHasData) {
            // We do not consume this event
            return;
        }

        // With a mapping, the monitor receives the base event first and the original type second.
        // Without one, it receives the original type and null.
        if (baseEvent != null) {
            monitor.processEvent(baseEvent, type, timestamp, eventKpi, appendingKpi);
        } else {
            monitor.processEvent(type, null, timestamp, eventKpi, appendingKpi);
        }
    }

    @Override
    protected void onTriggerEvent(EQKpiEvents snapshot) {
        // Triggers that arrive before completeStartup are dropped.
        if (monitor != null) {
            monitor.onTriggerEvent(snapshot);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public HashSet getListenedEvents() {
        // Builds a new anonymous HashSet subclass on each call, holding the two battery event
        // types.
        return new HashSet<EQKpiEvents>() {{
            add(EQKpiEvents.BATTERY_POWER_MODE_CHANGE);
            add(EQKpiEvents.BATTERY_STATE_CHANGED);
        }};
    }
}
