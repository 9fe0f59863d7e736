/*
 * Tracks screen on/off state from SCREEN_STATE_CHANGED events and notifies a ScreenListener on
 * each flip. register first sets the stored state from the screen KPI fetched through the
 * EventManager, then subscribes. An event that repeats the current state after registration
 * therefore fires nothing. The listener receives only the new boolean, with no SIM or time
 * information.
 */
package com.v3d.equalcore.internal.provider.impl.applications.trigger.triggers;

import engine.EventManager;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.EQScreenStateChanged;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import common.KpiEventListener;
import common.KpiTrigger;

public class ScreenTrigger implements KpiTrigger, KpiEventListener {

    private final EventManager registry;
    private final ScreenListener listener;
    /**
     * Last known screen state; false until register seeds it from the current screen KPI.
     */
    private final AtomicBoolean screenOn = new AtomicBoolean(false);

    public interface ScreenListener {

        void onScreenChanged(boolean state);

    }

    public ScreenTrigger(EventManager manager, ScreenListener screenListener) {
        listener = screenListener;
        registry = manager;
    }

    @Override
    public String name() {
        return "com.v3d.equalcore.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }

    @Override
    public HashSet eventTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.SCREEN_STATE_CHANGED);
            }
        };
    }

    @Override
    public void register() {
        // Seeding happens before registerListener so the first event is compared with the real
        // current state, not with the false default.
        screenOn.set(((EQScreenKpiPart) registry.fetchKpi(new EQScreenKpiPart())).isScreenOn());
        registry.registerListener(this);
    }

    @Override
    public void unregister() {
        registry.unregisterListener(this);
    }

    @Override
    public void onKpiEvent(EQKpiEvents eqKpiEvents, long timestamp, boolean serverTime, EQKpiEventInterface eventInterface, EQSnapshotKpi snapshot) {
        if (eqKpiEvents == EQKpiEvents.SCREEN_STATE_CHANGED) {
            boolean screenState = ((EQScreenStateChanged) eventInterface).isScreenOn();
            // Succeeds only when the stored state differs from the event's state. For example, on,
            // on, off gives one callback, with false, when the stored state was already on.
            if (screenOn.compareAndSet(!screenState, screenState)) {
                listener.onScreenChanged(screenState);
            }
        }
    }
}
