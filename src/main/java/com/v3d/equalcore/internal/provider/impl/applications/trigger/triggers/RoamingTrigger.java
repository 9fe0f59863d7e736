/*
 * Turns radio network status events into a boolean roaming flag, counting both ROAMING and
 * ROAMING_INTERNATIONAL as roaming. It calls the RoamingListener only when that flag flips. The
 * flag starts false and is not read from the device at register. As a result, the first callback
 * comes only when a roaming status is seen, and a first non-roaming event produces none. The SIM
 * identifier passed on comes from the event itself.
 */
package com.v3d.equalcore.internal.provider.impl.applications.trigger.triggers;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import engine.EventManager;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import common.KpiEventListener;
import common.KpiTrigger;

public class RoamingTrigger implements KpiTrigger, KpiEventListener {

    private final EventManager registry;
    private final RoamingListener listener;
    /**
     * Last reported roaming state; atomic so each check-and-set runs as one step.
     */
    private final AtomicBoolean roaming = new AtomicBoolean(false);

    public interface RoamingListener {
        void onRoamingChanged(boolean roaming, SimIdentifier sim);
    }

    public RoamingTrigger(EventManager eventManager, RoamingListener listener) {
        this.listener = listener;
        this.registry = eventManager;
    }

    @Override
    public String name() {
        return "com.v3d.equalcore.internal.services.application.statistics.providers.trigger.triggers.RoamingTrigger";
    }

    @Override
    public HashSet eventTypes() {
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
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
        if (eqKpiEvents == EQKpiEvents.RADIO_NETSTAT_CHANGED) {
            EQRadioNetstatChanged eventRoaming = (EQRadioNetstatChanged) eventInterface;
            // Both roaming kinds map to true, so ROAMING followed by ROAMING_INTERNATIONAL
            // produces a single callback.
            boolean roamingActive = eventRoaming.getCurrentNetworkStatus() == NetworkStatus.ROAMING_INTERNATIONAL ||
                    eventRoaming.getCurrentNetworkStatus() == NetworkStatus.ROAMING;
            // compareAndSet(!x, x) succeeds only when the stored value differs from x. It then
            // stores x, so the listener runs once per flip.
            if (roaming.compareAndSet(!roamingActive, roamingActive)) {
                listener.onRoamingChanged(roamingActive, eventRoaming.getSimIdentifier());
            }
        }
    }
}
