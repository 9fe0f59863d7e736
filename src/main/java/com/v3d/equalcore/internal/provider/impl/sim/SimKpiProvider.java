/*
 * Supplies SIM information as KPI parts by running one SimSlotKpiProvider per SIM slot and
 * answering queries from the map of those providers. startProvider builds a shared SimSourceFarm
 * and SimKpiSourceFactory, then creates a slot provider for each SIM identifier the SimManager
 * reports, or a single slot 0 on releases before Lollipop MR1. stopProvider stops and discards all
 * of them. The fillKpiPart methods copy the active SIM's data, one slot's data, or every slot's
 * data into a caller's part. Slot providers call back into onStateChanged, which broadcasts a
 * SIM-information-changed boot flag, and all access to the slot map is synchronized on the map
 * itself.
 */
package com.v3d.equalcore.internal.provider.impl.sim;

import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import util.log.Log2;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import com.v3d.android.library.core.anonymous.KpiAnonymousFilter;
import com.v3d.android.library.logger.EQLog;
import com.v3d.equalcore.external.manager.ticket.EQPermissionsGroup;
import com.v3d.equalcore.internal.BootFlagFactory;
import com.v3d.equalcore.internal.configuration.model.provider.SimProviderConfiguration;
import com.v3d.equalcore.internal.engine.EngineConfiguration;
import com.v3d.equalcore.internal.engine.state.StateListener;
import com.v3d.equalcore.internal.enums.EQBootFlag;
import com.v3d.equalcore.internal.event.EventDispatcher;
import com.v3d.equalcore.internal.event.bootflag.BootFlagEvent;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.MultiSimKpiPart;
import com.v3d.equalcore.internal.provider.BaseKpiProvider;
import com.v3d.equalcore.internal.provider.KpiPartProvider;
import com.v3d.equalcore.internal.provider.SlotKpiPartProvider;
import com.v3d.equalcore.internal.provider.impl.sim.source.SimKpiSource;
import com.v3d.equalcore.internal.provider.impl.sim.source.SimKpiSourceFactory;
import com.v3d.equalcore.internal.provider.impl.sim.source.farm.SimSourceFarm;
import com.v3d.equalcore.internal.time.TimeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class provide a sim slot information
 */
public class SimKpiProvider extends BaseKpiProvider<SimProviderConfiguration>
        implements SlotKpiPartProvider, KpiPartProvider, SimSlotKpiProvider.Callback {

    /**
     * Permissions checked by startProvider; alertPermissionsChange checks permission groups
     * instead, so the two tests can give different answers.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private SimManager simManager;
    private StateListener stateListener;
    private KpiAnonymousFilter anonymousFilter;
    /**
     * Slot providers keyed by logical slot index; every read and write here synchronizes on this
     * map, and it is empty while the provider is stopped.
     */
    private HashMap<Integer, SimSlotKpiProvider> providersBySlot = new HashMap<>();
    private EngineConfiguration configuration;

    protected SimKpiProvider() {
        super(null, null, null, null, null, null, null, 0);
    }

    @Override
    public boolean registerKpi(EQKpiInterface kpi) {
        // Always throws UnsupportedOperationException; KPI data is read through the fillKpiPart
        // methods.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean unregisterKpi(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void alertPermissionsChange() {
        Log2.i("V3D-EQ-KPI-PROVIDER", "alertPermissionsChange()");
        //listen on phone information
        String[] perm = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                EQPermissionsGroup.PERMISSION_GROUP_PHONE : EQPermissionsGroup.PERMISSION_GROUP_CALL_LOG_OLD;
        // Starts only when both the location group and the phone group for this release are
        // granted and the provider is not already running; losing either permission stops it, even
        // if it was never started, which just clears an empty map.
        if (permissionsChecker.hasPermissions(EQPermissionsGroup.PERMISSION_GROUP_LOCATION)
                && permissionsChecker.hasPermissions(perm)) {
            if(!running.get()) {
                startProvider();
            }
        } else {
            stopProvider();
        }
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getProvidedKpis() {
        return new ArrayList<Class<? extends EQKpiInterface>>() {
            {
                add(EQSimKpiPart.class);
                add(MultiSimKpiPart.class);
            }
        };
    }

    @Override
    public void startProvider() {
        // When the permissions are missing or the configuration is disabled, nothing is started
        // and running stays false; both cases only log.
        if (permissionsChecker.hasPermissions(PERMISSIONS)) {
            if (getConfig().isEnabled()) {
                //Create sim slot list
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    List<SimIdentifier> simIds = simManager.getSimIdentifiers();
                    // With no SIM identifiers no slot providers are created, yet running is still
                    // set to true below.
                    if (!simIds.isEmpty()) {
                        String tag = configuration.getTagResolver().resolve("SIM006");
                        // A null maximum slot count is replaced by Integer.MAX_VALUE when sizing
                        // the farm.
                        Integer maxSlots = simManager.getMaxSlotCount();

                        // Create farm for providers
                        SimSourceFarm factory = new SimSourceFarm(
                                maxSlots == null ? Integer.MAX_VALUE : maxSlots, anonymousFilter, new TimeProvider());
                        // The farm's data reader is shared by the source factory and by every slot
                        // provider created in this pass, so all slots read through one farm.
                        SimKpiSourceFactory kpiSourceFactory = new SimKpiSourceFactory(context, factory.getDataReader(), permissionsChecker);

                        // Start providers for each SIM
                        synchronized (providersBySlot) {
                            // Each SIM is stored under its own slot index; for example,
                            // identifiers reporting slots 0 and 1 give map keys 0 and 1, and a
                            // second identifier with an index already present replaces that entry.
                            for (SimIdentifier simId : simIds) {
                                createSlotProvider(simId.getSlotIndex(), simId, kpiSourceFactory, factory, tag);
                            }
                        }
                    }
                } else {
                    // Before Lollipop MR1 a single slot is assumed: the farm is sized 1 and slot 0
                    // is bound to SimIdentifier.empty.
                    String tag = configuration.getTagResolver().resolve("SIM006");

                    // Create farm for providers
                    SimSourceFarm factory = new SimSourceFarm(1, anonymousFilter,
                            new TimeProvider());
                    SimKpiSourceFactory kpiSourceFactory = new SimKpiSourceFactory(context, factory.getDataReader(),
                            permissionsChecker);

                    // Start the provider for the only slot
                    synchronized (providersBySlot) {
                        createSlotProvider(0, SimIdentifier.empty, kpiSourceFactory, factory, tag);
                    }
                }

                running.set(true);
            } else {
                Log2.i("V3D-EQ-KPI-PROVIDER", "Service disabled");
            }
        } else {
            Log2.w("V3D-EQ-KPI-PROVIDER", "Miss the ACCESS_COARSE_LOCATION and/or READ_PHONE_STATE permission to listen the radio information");
        }
    }

    /**
     * Callers hold the providersBySlot lock. The source factory may return null for an identifier,
     * in which case the slot gets no provider and later queries for it fall back to an empty part.
     */
    private void createSlotProvider(int slotIndex, SimIdentifier simId, SimKpiSourceFactory kpiSourceFactory,
                                    SimSourceFarm factory, String tag) {
        SimKpiSource source = kpiSourceFactory.create(simId);
        if (source != null) {
            // Build provider
            SimSlotKpiProvider provider = new SimSlotKpiProvider(source, factory.getDataReader(), simManager,
                    new SimStateNotifier(simId, stateListener), SimKpiProvider.this, tag);
            providersBySlot.put(slotIndex, provider);
            // The provider is started right after it is placed in the map.
            provider.start();
        }
    }

    @Override
    public void stopProvider() {

        synchronized (providersBySlot) {
            // Each slot provider is stopped before the map is cleared, so a later start builds a
            // fresh set.
            for (Integer simSlotIndex : providersBySlot.keySet()) {
                SimSlotKpiProvider provider = providersBySlot.get(simSlotIndex);
                if (provider != null) {
                    provider.stop();
                }
            }
            providersBySlot.clear();
        }

        running.set(false);
    }

    /**
     * Gives the currently active sim slot
     *
     * @return the active sim information
     */
    public EQSimKpiPart getActiveSimKpiPart() {
        // Starts from an empty part so that a missing active identifier or a slot without a
        // provider still yields a non-null result.
        EQSimKpiPart result = new EQSimKpiPart();

        // getSlotProvider takes the map lock, but getSimKpiPart on the chosen provider runs after
        // that lock is released.
        SimSlotKpiProvider provider = getSlotProvider(simManager.getActiveSimIdentifier().getValue());
        if (provider != null) {
            result = provider.getSimKpiPart();
        }
        return result;
    }

    @Override
    public boolean registerKpi(int slotIndex, EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean unregisterKpi(int slotIndex, EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }

    @Override
    public EQKpiInterface fillKpiPart(EQKpiInterface baseKpiPart) {
        EQKpiInterface result;
        if (baseKpiPart instanceof EQSimKpiPart) {
            // The caller's part is filled from getActiveSimKpiPart; with no active slot provider
            // its fields are overwritten with those of a fresh EQSimKpiPart.
            result = mergeSimKpiPart((EQSimKpiPart) baseKpiPart, getActiveSimKpiPart());
        } else if (baseKpiPart instanceof MultiSimKpiPart) {
            result = fillMultiSimKpiPart((MultiSimKpiPart) baseKpiPart);
        } else {
            // Any part type other than the two listed by getProvidedKpis throws
            // UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }
        return result;
    }

    public MultiSimKpiPart fillMultiSimKpiPart(MultiSimKpiPart multiSimKpiPart) {
        ArrayList<EQSimKpiPart> arrayList = new ArrayList<>();
        synchronized (providersBySlot) {
            // One entry per slot provider, in the HashMap's key iteration order, which is not
            // guaranteed to follow slot numbers; with no providers an empty list is still set on
            // the part.
            for (Integer integer : providersBySlot.keySet()) {
                SimSlotKpiProvider provider = providersBySlot.get(integer);
                if (provider != null) {
                    arrayList.add(provider.getSimKpiPart());
                }
            }
        }
        multiSimKpiPart.setSimKpiParts(arrayList);
        return multiSimKpiPart;
    }

    @Override
    public EQKpiInterface fillKpiPart(int slotIndex, EQKpiInterface baseKpiPart) {
        // The base part must be an EQSimKpiPart, otherwise the cast throws ClassCastException; a
        // negative slot or one without a provider merges in a fresh empty part.
        return mergeSimKpiPart((EQSimKpiPart) baseKpiPart, getSimKpiPart(slotIndex));
    }

    /**
     * Sim kpi for a specific slot index
     *
     * @param slotIndex Slot index
     * @return sim kpi chunk
     */
    protected EQSimKpiPart getSimKpiPart(int slotIndex) {
        EQSimKpiPart result = new EQSimKpiPart();

        synchronized (providersBySlot) {
            // Get sim kpi for the given slot
            if (slotIndex >= 0) {
                SimSlotKpiProvider provider = providersBySlot.get(slotIndex);
                if (provider != null) {
                    result = provider.getSimKpiPart();
                }
            }
        }

        return result;
    }

    /**
     * Return a provider for a logical slot index : One provider for each slot is set only if everything is ok in configuration
     *
     * @param simIdentifier Slot index to query
     * @return existing {@link SimSlotKpiProvider}, <code>null</code> if input parameter is <code>null</code> or slot is not available (or donot respect configuration)
     */
    private SimSlotKpiProvider getSlotProvider(SimIdentifier simIdentifier) {
        SimSlotKpiProvider provider = null;
        // A null identifier returns null without taking the lock.
        if (simIdentifier != null) {
            synchronized (providersBySlot) {
                if (providersBySlot.containsKey(simIdentifier.getSlotIndex())) {
                    provider = providersBySlot.get(simIdentifier.getSlotIndex());
                }
            }
        }
        return provider;
    }

    /**
     * Easy method to merge the result
     *
     * @param finalSimKpiPart {@link EQSimKpiPart}
     * @param simKpiPart      {@link EQSimKpiPart}
     * @return {@link EQSimKpiPart}
     */
    private EQSimKpiPart mergeSimKpiPart(EQSimKpiPart finalSimKpiPart, EQSimKpiPart simKpiPart) {

        // Copies each listed field from the source into the caller's part, changing and returning
        // that same object; a null source leaves it unchanged.
        if (simKpiPart != null) {
            finalSimKpiPart.setSubscriptionId(simKpiPart.getSubscriptionId());
            finalSimKpiPart.setSlotNumber(simKpiPart.getSlotNumber());
            finalSimKpiPart.setUserPreferenceData(simKpiPart.getProtoUserPreferenceData());
            finalSimKpiPart.setUserPreferenceMessage(simKpiPart.getProtoUserPreferenceMessage());
            finalSimKpiPart.setUserPreferenceVoice(simKpiPart.getProtoUserPreferenceVoice());
            finalSimKpiPart.setImsi(simKpiPart.getImsi());
            finalSimKpiPart.setMcc(simKpiPart.getProtoMcc());
            finalSimKpiPart.setMnc(simKpiPart.getProtoMnc());
            finalSimKpiPart.setMsisdn(simKpiPart.getProtoMsisdn());
            finalSimKpiPart.setOperatorLabel(simKpiPart.getOperatorLabel());
            finalSimKpiPart.setStatus(simKpiPart.getStatus());
        }

        return finalSimKpiPart;
    }

    @Override
    public void onStateChanged(EQSimStatus oldState, EQSimStatus newState) {
        //Generate Bootflag SIM_INFORMATION_CHANGED
        new Bundle().putSerializable("isResult", Boolean.FALSE);
        // The boot flag is dispatched on every call, whatever the old and new states are, using
        // the engine context and settings from the configuration.
        EventDispatcher.dispatch(new BootFlagEvent(BootFlagFactory.getInstance()
                .create(EQBootFlag.SIM_INFORMATION_CHANGED, configuration.getEngineContext(), configuration.getEngineSettings())), configuration);
    }

}
