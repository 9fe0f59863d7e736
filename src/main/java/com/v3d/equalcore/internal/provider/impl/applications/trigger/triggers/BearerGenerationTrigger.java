/*
 * Watches radio bearer change events and reports to a GenerationListener only when the network
 * generation differs from the last one reported. register and unregister attach this object to the
 * EventManager. eventTypes declares RADIO_BEARER_CHANGED as the one event type of interest. The
 * last generation is kept in a single field, so the listener sees changes, not every bearer event.
 */
package com.v3d.equalcore.internal.provider.impl.applications.trigger.triggers;

import engine.EventManager;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.EQRadioBearerChanged;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;

import common.KpiEventListener;
import common.KpiTrigger;

public class BearerGenerationTrigger implements KpiTrigger, KpiEventListener {

    private final EventManager registry;
    private final GenerationListener listener;
    /**
     * Last generation forwarded; it starts null, so the first event carrying a non-null generation
     * is always reported.
     */
    private EQNetworkGeneration generation = null;

    public interface GenerationListener {

        void onGenerationChanged(EQNetworkGeneration generation, SimIdentifier sim);

    }

    public BearerGenerationTrigger(EventManager eventManager, GenerationListener generationListener) {
        listener = generationListener;
        registry = eventManager;
    }

    @Override
    public String name() {
        return null;
    }

    @Override
    public HashSet eventTypes() {
        // Anonymous HashSet subclass filled by an instance initializer; a new set is built on each
        // call.
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.RADIO_BEARER_CHANGED);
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
        // The type check guards the cast below, since only this event type carries an
        // EQRadioBearerChanged.
        if (eqKpiEvents == EQKpiEvents.RADIO_BEARER_CHANGED) {
            EQRadioBearerChanged brg = (EQRadioBearerChanged) eventInterface;
            EQNetworkGeneration eventGeneration = brg.getNetworkType().getGeneration();
            // Enum identity comparison. Events for 4G, 4G, 3G produce two callbacks: 4G, then 3G.
            if (eventGeneration != generation) {
                generation = eventGeneration;
                listener.onGenerationChanged(eventGeneration, brg.getSimIdentifier());
            }
        }
    }
}
