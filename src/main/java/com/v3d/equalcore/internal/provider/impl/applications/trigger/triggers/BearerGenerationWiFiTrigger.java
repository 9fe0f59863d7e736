/*
 * Watches aggregate bearer change events and reports to a WiFiGenerationListener only when the
 * network generation taken from them differs from the last one reported. register and unregister
 * attach this object to the EventManager, and eventTypes declares AGGREGATE_BEARER_CHANGED as its
 * one event type. The listener also receives the SIM identifier carried by the event that caused
 * the change.
 */
package com.v3d.equalcore.internal.provider.impl.applications.trigger.triggers;

import engine.EventManager;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;

import common.KpiEventListener;
import common.KpiTrigger;

public class BearerGenerationWiFiTrigger implements KpiTrigger, KpiEventListener {

    private final EventManager registry;
    private final WiFiGenerationListener listener;
    /**
     * Last generation forwarded; null at start, so the first event with a non-null generation is
     * always passed on.
     */
    private EQNetworkGeneration generation = null;

    public interface WiFiGenerationListener {

        void onGenerationChanged(EQNetworkGeneration generation, SimIdentifier sim);

    }

    public BearerGenerationWiFiTrigger(EventManager eventManager, WiFiGenerationListener generationListener) {
        listener = generationListener;
        registry = eventManager;
    }

    @Override
    public String name() {
        return null;
    }

    @Override
    public HashSet eventTypes() {
        // A new single-element set is built on each call through an instance initializer.
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
            }
        };
    }

    @Override
    public void register() {
        registry.registerListener(this);
    }

    @Override
    public void unregister() {
        registry.unregisterListener(this);
    }

    @Override
    public void onKpiEvent(EQKpiEvents eqKpiEvents, long timestamp, boolean serverTime, EQKpiEventInterface eventInterface, EQSnapshotKpi snapshot) {
        // Checked before the cast because EQAggregateBearerChanged is expected only for this event
        // type.
        if (eqKpiEvents == EQKpiEvents.AGGREGATE_BEARER_CHANGED) {
            EQAggregateBearerChanged brg = (EQAggregateBearerChanged) eventInterface;
            EQNetworkGeneration eventGeneration = brg.getNetworkType().getGeneration();
            // Repeated events with the same generation are dropped. For example, WIFI, WIFI, 4G
            // gives two callbacks.
            if (eventGeneration != generation) {
                generation = eventGeneration;
                listener.onGenerationChanged(eventGeneration, brg.getSimIdentifier());
            }
        }
    }
}
