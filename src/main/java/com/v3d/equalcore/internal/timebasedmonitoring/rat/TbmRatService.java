/*
 * Keeps one handler per SIM slot and routes radio events to the handler for the slot they came
 * from. completeStartup builds a handler for each SIM the helper reports, with its own
 * persistence, and starts it. It then registers the service with the registry. onEvent resolves
 * the event's slot index and forwards the event only when the snapshot's SIM status is READY.
 * onKpiEvent instead passes the event type to every handler.
 */
package com.v3d.equalcore.internal.timebasedmonitoring.rat;

import qc.ServiceHelper;
import common.SimProvider;
import engine.EventManager;
import app.registry.ServiceRegistry;
import app.kpi3.ServiceConfig;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.cube.exception.NotInitializedException;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.EQRadioBearerChanged;
import com.v3d.equalcore.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import logging.Logger;
import shared.AbstractService;
import shared.RatProvider;
import shared.ServiceCallback;
import shared.SlotHandler;
import shared.TbmRatPersistence;

public class TbmRatService extends AbstractService {

    /**
     * Raw map from Integer slot index to TbmRatSimHandler, hence the casts on read. It stays empty
     * until completeStartup runs.
     */
    private HashMap slotHandlers;

    public TbmRatService(Context context, ServiceConfig config, EventManager eventManager, ServiceHelper simManager, Looper looper, ServiceCallback serviceCallback) {
        super(context, config, eventManager, simManager, looper, serviceCallback);
        this.slotHandlers = new HashMap();
    }

    public static final EQService TBM_BEARER_SERVICE = EQService.TBM_BEARER;

    /**
     * Returns null for a slot with no handler, including the -1 that getSlotIndexOfEvent gives for
     * unrecognised events.
     */
    private TbmRatSimHandler getHandlerForSlot(int i) {
        return (TbmRatSimHandler) slotHandlers.get(i);
    }


    @Override
    public String getServiceName() {
        return getName();
    }


    @Override
    public HashSet getRequiredEvents() {
        // Anonymous HashSet subclass whose instance initializer adds both event types. These are
        // exactly the two types that getSlotIndexOfEvent can map to a slot.
        return new HashSet<EQKpiEvents>() {
            {
                add(EQKpiEvents.RADIO_BEARER_CHANGED);
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
            }
        };
    }

    @Override
    public String getName() {
        return "TBM_RAT";
    }

    @Override
    protected void onKpiEvent(EQKpiEvents eqKpiEvents) {
        // Broadcast: each stored slot's handler receives the event type, with no slot filtering.
        for (Object slotHandler : slotHandlers.keySet()) {
            Integer index = (Integer) slotHandler;
            SlotHandler tbmRatSimHandler = (TbmRatSimHandler) slotHandlers.get(index);
            if (tbmRatSimHandler != null) {
                tbmRatSimHandler.onKpiEvent(eqKpiEvents);
            }
        }

    }

    @Override
    protected void completeStartup() {
        Logger.info("V3D-EQ-TBM_RAT", "completeStartup()");

        List<SimIdentifier> simIdentifiers = simManager.getSimIdentifiers();

        try {
            SimProvider simProvider = (SimProvider) ServiceRegistry.getInstance().getComponent().get(SimProvider.class);
            RatProvider ratProvider = new RatProvider(simProvider);
            if (!simIdentifiers.isEmpty()) {
                for (SimIdentifier simIdentifier : simIdentifiers) {
                    // The persistence name carries the slot index, so slot 1 uses "TBM_RAT_1" and
                    // each SIM's stored state stays separate.
                    TbmRatPersistence tbmBearerPersistence = new TbmRatPersistence(getContext(), "TBM_RAT_" + simIdentifier.getSlotIndex());
                    SlotHandler tbmBearerSimHandler = new TbmRatSimHandler(simIdentifier, tbmBearerPersistence, (ServiceConfig) getConfig(), registry, kpiStore, ratProvider);
                    slotHandlers.put(simIdentifier.getSlotIndex(), tbmBearerSimHandler);
                    tbmBearerSimHandler.start();
                }
            }
            // Registration happens even when no SIM was found. It is skipped when
            // NotInitializedException is thrown, leaving the service unregistered.
            registry.register(this);
            Logger.info("V3D-EQ-TBM_RAT", "Service : " + getName() + " has started!");
        } catch (NotInitializedException ie) {
            Logger.warning("V3D-EQ-TBM_RAT", "Service : " + getName() + " didn't start! Because of " + ie.getMessage());
        }

    }

    /**
     * Reads the slot from the event's SIM identifier for the two supported event types. Any other
     * type, or null, yields -1.
     */
    int getSlotIndexOfEvent(EQKpiEventInterface eqKpiEvent) {
        int result = -1;
        if (eqKpiEvent instanceof EQRadioBearerChanged) {
            result = ((EQRadioBearerChanged) eqKpiEvent).getSimIdentifier().getSlotIndex();
        } else if (eqKpiEvent instanceof EQRadioNetstatChanged) {
            result = ((EQRadioNetstatChanged) eqKpiEvent).getSimIdentifier().getSlotIndex();
        }
        Logger.info("V3D-EQ-TBM_RAT", "event coming from sim slot : " + result);
        return result;
    }


    @Override
    public void onEvent(EQKpiEvents event, long timestamp, boolean dualSimSupported, EQKpiEventInterface eQKpiEvent, EQSnapshotKpi snapshot) {
        Logger.info("V3D-EQ-TBM_RAT", "onEvent(" + event + "), with kpi : " + eQKpiEvent);
        TbmRatSimHandler handler = getHandlerForSlot(getSlotIndexOfEvent(eQKpiEvent));
        // The snapshot must be non-null, since its SIM info is read whenever a handler exists.
        if (handler != null && snapshot.getSimInfo().getProtoStatus() == EQSimStatus.READY) {
            handler.handleEvent(event, null, timestamp, eQKpiEvent, snapshot);
        }

    }

}
