/*
 * Reduces the generation of each aggregate bearer event to one of three classes: mobile, reported
 * as NORM_GSM, WIFI or UNKNOWN. The listener is notified only when that class changes. A handover
 * from 3G to 4G therefore produces no callback, while 4G to WIFI does. The last class sent is kept
 * in a single field, and the callback carries the SIM identifier from the event that caused the
 * change.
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

public class MobileWiFiTrigger implements KpiTrigger, KpiEventListener {

    private final EventManager registry;
    private final MobileWiFiGenerationListener listener;
    /**
     * Last class sent; null at start, and toSimplifiedGeneration never returns null, so the first
     * event is always reported.
     */
    private EQNetworkGeneration lastGeneration = null;

    public interface MobileWiFiGenerationListener {

        void onGenerationChanged(EQNetworkGeneration generation, SimIdentifier sim);

    }

    public MobileWiFiTrigger(EventManager eventManager, MobileWiFiGenerationListener listener) {
        this.listener = listener;
        this.registry = eventManager;
    }

    /**
     * Every cellular generation collapses into NORM_GSM, and values not listed fall to UNKNOWN.
     * The argument must not be null, since a switch on a null enum throws NullPointerException.
     */
    private EQNetworkGeneration toSimplifiedGeneration(EQNetworkGeneration eqNetworkGeneration) {
        switch (eqNetworkGeneration) {
            case UNKNOWN:
                return EQNetworkGeneration.UNKNOWN;
            case NORM_2G:
            case NORM_3G:
            case NORM_4G:
            case NORM_5G:
            case NORM_GSM:
                return EQNetworkGeneration.NORM_GSM;
            case WIFI:
                return EQNetworkGeneration.WIFI;
            default:
                return EQNetworkGeneration.UNKNOWN;
        }
    }

    @Override
    public String name() {
        return null;
    }

    @Override
    public HashSet eventTypes() {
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
        if (eqKpiEvents == EQKpiEvents.AGGREGATE_BEARER_CHANGED) {
            EQAggregateBearerChanged eventInfo = (EQAggregateBearerChanged) eventInterface;
            EQNetworkGeneration generation = toSimplifiedGeneration(eventInfo.getNetworkType().getGeneration());
            // For example, events for 2G, 4G, WIFI, 5G produce three callbacks: NORM_GSM, WIFI,
            // NORM_GSM.
            if (generation != lastGeneration) {
                lastGeneration = generation;
                listener.onGenerationChanged(generation, eventInfo.getSimIdentifier());
            }
        }
    }
}
