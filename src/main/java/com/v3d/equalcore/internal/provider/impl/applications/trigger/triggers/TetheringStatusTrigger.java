/*
 * Reports tethering on/off changes from TETHERING_STATUS_CHANGED events to a TetheringListener,
 * once per flip of the enabled state. The stored state starts false and is not read from the
 * device at register. The first enabled event is therefore always reported, while a first disabled
 * event is not. The SIM passed with each callback is not taken from the event. It is the current
 * selection from SimProvider at callback time, or SimIdentifier.empty when there is none.
 */
package com.v3d.equalcore.internal.provider.impl.applications.trigger.triggers;

import engine.EventManager;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.TetheringStatusChanged;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import common.KpiEventListener;
import common.KpiTrigger;
import common.SimProvider;

public class TetheringStatusTrigger implements KpiTrigger, KpiEventListener {

    private final EventManager registry;
    private final TetheringListener listener;
    private final SimProvider simProvider;
    /**
     * Last reported tethering state; atomic so the check and update in onKpiEvent happen as one
     * step.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);

    public interface TetheringListener {

        void onTetheringChanged(boolean state, SimIdentifier sim);

    }

    public TetheringStatusTrigger(EventManager eventManager, SimProvider simProvider, TetheringListener listener) {
        this.listener = listener;
        this.simProvider = simProvider;
        this.registry = eventManager;
    }

    @Override
    public String name() {
        return null;
    }

    @Override
    public HashSet eventTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.TETHERING_STATUS_CHANGED);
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
        if (eqKpiEvents == EQKpiEvents.TETHERING_STATUS_CHANGED) {
            boolean newState = ((TetheringStatusChanged) eventInterface).isEnabled();
            // compareAndSet(!newState, newState) succeeds only on a change. For example, enabled,
            // enabled, disabled gives two callbacks: true, then false.
            if (enabled.compareAndSet(!newState, newState)) {
                // The SIM is looked up only when a change is reported, so it reflects the
                // selection at that moment.
                listener.onTetheringChanged(newState, (SimIdentifier) simProvider.getSimSelection().getOrDefault(SimIdentifier.empty));
            }
        }
    }
}
