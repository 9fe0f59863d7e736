/*
 * Keeps every alert the user has defined in memory, in step with an AlertStore, and turns incoming
 * measurements into alert progress and broadcasts. start() registers this manager with the event
 * manager and the three alerting cubes, loads the stored alerts into four kind lists plus the
 * combined allAlerts, and observes dataObservable; stop() undoes each of these steps and empties
 * the lists. App-volume and coverage KPI events arrive through onEvent2, and EQData arrives
 * through update(). These are either forwarded to a cube or drive the per-SIM-slot no-coverage
 * timers. Cube callbacks feed dispatchAlert, removeAlert and refreshAlerts. refreshAlerts
 * recomputes progress from kpiDataProvider and broadcasts completed alerts and the alert with the
 * highest progress.
 */
package com.v3d.equalcore.internal.alerting.engine;

import common.KpiEventListener;
import engine.EventManager;
import app.kpi3.ConfigurationProvider;
import app.kpi3.ServiceConfig;
import android.content.Context;
import android.os.Bundle;

import com.v3d.equalcore.external.manager.result.data.EQData;
import com.v3d.equalcore.external.manager.result.data.light.EQApplicationVolumeDataLight;
import com.v3d.equalcore.external.manager.result.data.light.EQCoverageDataLight;
import com.v3d.equalcore.internal.alerting.cube.volume.VolumeAlertingCube;
import com.v3d.equalcore.internal.cube.exception.NotInitializedException;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

import util.log.Log2;

import core.VoiceAlertImpl;
import core.AlertTypeResolver;
import core.AlertingApi;
import core.EventAlertImpl;
import core.BaseAlert;
import core.Broadcaster;
import core.LocalAlertImpl;
import core.AlertStore;
import core.KpiDataProvider;
import core.AlertingCubeListener;
import core.AlertingCallback;
import core.BatteryAlertingCube;
import core.CubeManager;
import core.CoverageAlertImpl;
import core.SessionAlertImpl;
import core.DataAlertImpl;
import core.VoiceAlertingCube;
import core.BatteryAlertImpl;
import core.BaseKpiService;
import core.DataObservable;

import alerts.LocalAlert;
import alerts.BatteryAlert;
import alerts.EventAlert;
import alerts.CoverageAlert;
import alerts.VoiceAlert;
import alerts.SessionAlert;
import alerts.DataAlert;
import alerts.ConnectionStatistics;

/**
 * A single instance serves as the public alerting API, the callback target of the cubes, a KPI
 * event listener and an Observer. All of these roles share the alert lists below.
 */
public class AlertingManager extends BaseKpiService implements AlertingApi, AlertingCallback, AlertingCubeListener, KpiEventListener, Observer {

    /**
     * Supplies the battery, voice and volume alerting cubes. Each of its getCube calls in this
     * class is wrapped in a catch for NotInitializedException, which is logged and not rethrown.
     */
    private final CubeManager cubeManager;

    /**
     * Holds one timer per SIM slot. The constructor builds them so that the timer at position i is
     * created with slot index i.
     */
    private final List noCoverageTimers = new ArrayList<NoCoverageTimer>();

    /**
     * Sends the ACTION_CLOSEST_ALERT and ACTION_COMPLETED_ALERT broadcasts.
     */
    private final Broadcaster broadcaster;

    /**
     * This manager is added as a KPI listener in start() and removed in stop().
     */
    private final EventManager eventManager;

    /**
     * Observed only between start() and stop(). Its notifications reach update().
     */
    private final DataObservable dataObservable;

    /**
     * Holds data, event, local and session alerts together, so every lookup here tests the alert's
     * class as well as its id. start() replaces this list with a freshly loaded one.
     */
    private ArrayList volumeAlerts = new ArrayList<BaseAlert>();

    /**
     * Holds battery alerts only. start() replaces it with the list loaded from the store, and
     * getBatteryAlerts returns it directly.
     */
    private ArrayList batteryAlerts = new ArrayList<BatteryAlertImpl>();

    /**
     * Holds coverage alerts only. Its emptiness decides whether coverage events are handled and
     * whether the no-coverage timers are reset.
     */
    private ArrayList coverageAlerts = new ArrayList<CoverageAlertImpl>();

    /**
     * Holds voice alerts only. update() skips the voice cube while this list is empty.
     */
    private ArrayList voiceAlerts = new ArrayList<VoiceAlertImpl>();

    /**
     * Holds the union of the four kind lists, sharing the same instances. Every add, replace and
     * remove on a kind list is mirrored here. It is never reassigned: start() appends to it and
     * stop() clears it, so start() relies on a preceding stop() or a fresh instance to avoid
     * duplicates.
     */
    private ArrayList allAlerts = new ArrayList<BaseAlert>();

    private final AlertStore alertStore;

    /**
     * Its getCurrentData result is what every alert computes its progress from in refreshAlerts.
     */
    private final KpiDataProvider kpiDataProvider;

    /**
     * Holds one duration per SIM slot, indexed by slot number. -1L is written whenever a slot's
     * timer is stopped or reset, and setNoCoverageDuration writes real values.
     */
    private List noCoverageDurations = new ArrayList<Long>();

    public AlertingManager(Context context, ServiceConfig serviceConfig, CubeManager cubeManager, EventManager eventManager, KpiDataProvider kpiDataProvider, AlertStore alertStore, ConfigurationProvider configurationProvider, Broadcaster broadcaster, DataObservable dataObservable) {
        super(context, serviceConfig);
        this.cubeManager = cubeManager;
        this.alertStore = alertStore;
        this.eventManager = eventManager;
        this.broadcaster = broadcaster;
        this.kpiDataProvider = kpiDataProvider;
        this.dataObservable = dataObservable;

        // Sizes both per-slot lists from the configured slot count. With two slots, for example,
        // this creates timers 0 and 1 and durations [-1, -1]. Any slot index later passed to
        // setNoCoverageDuration must fall in that range.
        for (int i = 0; i < configurationProvider.getConfiguration().getSimConfiguration().getSlotCount(); i++) {
            // Each timer is given this manager, together with its slot index.
            this.noCoverageTimers.add(new NoCoverageTimer(i, this));
            this.noCoverageDurations.add(-1L);
        }
    }

    /**
     * Used to know if an {@link SessionAlertImpl} has been added or updated.
     *
     * @param sessionAlert
     * @return {@code true} if the {@link SessionAlertImpl} has been added or updated, {@code false} if not.
     */
    private boolean addOrUpdateSessionAlert(SessionAlertImpl sessionAlert) {
        ListIterator<BaseAlert> listIterator;
        boolean z = false;
        // An id of -1 marks an alert the store has not inserted yet. Any other id takes the update
        // path.
        if (sessionAlert.getId() == -1) {
            // The store is written first. The in-memory lists change only when the store call
            // returns true, so a failed write leaves the cache as it was.
            if (this.alertStore.insertSessionAlert(sessionAlert)) {
                this.volumeAlerts.add(sessionAlert);
                this.allAlerts.add(sessionAlert);
                z = true;
            }
        } else if (this.alertStore.updateSessionAlert(sessionAlert)) {
            listIterator = this.volumeAlerts.listIterator();
            while (listIterator.hasNext()) {
                BaseAlert next = listIterator.next();
                // The class check is needed because volumeAlerts mixes four kinds, and an alert of
                // another kind may share the same id.
                if ((next instanceof SessionAlertImpl) && next.getId() == sessionAlert.getId()) {
                    // set() swaps the element in place and keeps the list order. The old instance
                    // is then found in allAlerts by identity and replaced there too.
                    listIterator.set(sessionAlert);
                    replaceInAllAlerts(next, sessionAlert);
                    return true;
                }
            }
        }
        // Reaching this line after a successful store update means no cached session alert had
        // that id. The store is changed but the method still reports false.
        return z;
    }

    /**
     * Used to know if an {@link BatteryAlertImpl} has been added or updated.
     *
     * @param batteryAlert
     * @return {@code true} if the {@link BatteryAlertImpl} has been added or updated, {@code false} if not.
     */
    private boolean addOrUpdateBatteryAlert(BatteryAlertImpl batteryAlert) {
        ListIterator<BatteryAlertImpl> listIterator;
        boolean z = false;
        // Same flow as for session alerts: -1 inserts, any other id updates, and the cache changes
        // only after the store succeeds.
        if (batteryAlert.getId() == -1) {
            if (this.alertStore.insertBatteryAlert(batteryAlert)) {
                this.batteryAlerts.add(batteryAlert);
                this.allAlerts.add(batteryAlert);
                z = true;
            }
        } else if (this.alertStore.updateBatteryAlert(batteryAlert)) {
            // batteryAlerts holds only battery alerts, so matching on id alone is enough here.
            listIterator = this.batteryAlerts.listIterator();
            while (listIterator.hasNext()) {
                BatteryAlertImpl previous = listIterator.next();
                if (previous.getId() == batteryAlert.getId()) {
                    listIterator.set(batteryAlert);
                    replaceInAllAlerts(previous, batteryAlert);
                    return true;
                }
            }
        }
        return z;
    }

    /**
     * Used to dispatch an {@link BaseAlert}.
     *
     * @param alert The {@link BaseAlert}.
     */
    private void dispatchAlert(BaseAlert alert) {
        // The resolver's value picks the handler, and each case casts to the kind that handler
        // expects. Any other value is ignored. The handlers' boolean results are discarded, so a
        // failed store write goes unreported to the caller.
        switch (AlertTypeResolver.resolve(alert)) {
            case 0:
                addOrUpdateEventAlert((EventAlertImpl) alert);
                return;
            case 1:
                addOrUpdateDataAlert((DataAlertImpl) alert);
                return;
            case 2:
                addOrUpdateSessionAlert((SessionAlertImpl) alert);
                return;
            case 3:
                addOrUpdateLocalAlert((LocalAlertImpl) alert);
                return;
            case 4:
                addOrUpdateCoverageAlert((CoverageAlertImpl) alert);
                return;
            case 5:
                addOrUpdateVoiceAlert((VoiceAlertImpl) alert);
                return;
            case 6:
                addOrUpdateBatteryAlert((BatteryAlertImpl) alert);
                return;
            default:
                return;
        }
    }

    /**
     * Used to notify the closest {@link BaseAlert}
     *
     * @param alerting The closest {@link BaseAlert}.
     */
    private void notifyClosestAlert(BaseAlert alerting) {
        Log2.verbose("ALERTING", "Alert is closest ID: " + alerting.getId() + ", service: " + alerting.getService());
        // The alert is passed as a Parcelable under EXTRA_ALERT and broadcast with the context
        // inherited from the base service.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ALERT", alerting);
        this.broadcaster.broadcast(this.mContext, "ACTION_CLOSEST_ALERT", bundle);
    }

    /**
     * Find the closest {@link BaseAlert}.
     *
     * @return The {@link BaseAlert} or {@code null} if not found.
     */
    private BaseAlert findClosestAlert() {
        BaseAlert alerting = null;
        Iterator<BaseAlert> it;
        // Scans allAlerts and keeps the alert with the highest progress. An empty list yields
        // null.
        for (it = this.allAlerts.iterator(); it.hasNext(); ) {
            BaseAlert alerting2 = (BaseAlert) it.next();
            // The double negation reduces to "nothing chosen yet, or this progress is strictly
            // greater". Ties keep the earlier alert: progresses 0.2, 0.7, 0.7 select the second
            // alert.
            if (!(alerting != null && !(alerting2.getProgress() > alerting.getProgress()))) {
                alerting = alerting2;
            }
        }
        return alerting;
    }

    /**
     * Used to register this manager as listener of the alerting cubes.
     */
    private void registerCubeListeners() {
        // All three registrations share one try block. If the battery cube is not initialized, the
        // voice and volume cubes are not registered either.
        try {
            Log2.info("ALERTING", "registerCubesListener()");

            BatteryAlertingCube batteryCube = (BatteryAlertingCube) this.cubeManager.getCube(BatteryAlertingCube.class);
            batteryCube.setListener(this);

            VoiceAlertingCube voiceCube = (VoiceAlertingCube) this.cubeManager.getCube(VoiceAlertingCube.class);
            voiceCube.setListener(this);

            VolumeAlertingCube volumeCube = (VolumeAlertingCube) this.cubeManager.getCube(VolumeAlertingCube.class);
            volumeCube.setListener(this);

        } catch (NotInitializedException e) {
            Log2.error("ALERTING", e.toString());
        }
    }

    private void resetNoCoverageTimers() {
        // Stops every slot's timer and writes -1L back into that slot's duration.
        for (NoCoverageTimer noCoverageTimer : (List<NoCoverageTimer>) this.noCoverageTimers) {
            noCoverageTimer.stopCounting();
            this.noCoverageDurations.set(noCoverageTimer.getSlotIndex(), -1L);
        }
    }

    /**
     * Replaces the given cached alert object in allAlerts with its updated instance.
     */
    private void replaceInAllAlerts(BaseAlert oldAlert, BaseAlert newAlert) {
        ListIterator it = this.allAlerts.listIterator();
        while (it.hasNext()) {
            // Compares by reference, not equals(), so only the exact cached instance is replaced.
            // If it is absent, allAlerts stays unchanged.
            if (it.next() == oldAlert) {
                it.set(newAlert);
                return;
            }
        }
    }

    /**
     * Used to unregister this manager from the alerting cubes.
     */
    private void unregisterCubeListeners() {
        // Like registration, one NotInitializedException skips the removals that follow it.
        try {
            Log2.info("ALERTING", "unregisterCubesListener()");

            ((BatteryAlertingCube) this.cubeManager.getCube(BatteryAlertingCube.class)).removeListener();
            ((VoiceAlertingCube) this.cubeManager.getCube(VoiceAlertingCube.class)).removeListener();
            ((VolumeAlertingCube) this.cubeManager.getCube(VolumeAlertingCube.class)).removeListener();

        } catch (NotInitializedException e) {
            Log2.error("ALERTING", e.toString());
        }

    }

    private void handleCoverageStatus(EQCoverageDataLight coverage)
    {
        // Coverage events are tied to a timer through the SIM's slot index.
        int intValue = coverage.getSimIdentifier().getSlotIndex();

        // The five listed statuses start the slot's timer. Any other status stops it and resets
        // that slot's duration to -1L.
        switch (coverage.getCurrentNetworkStatus()) {
            case NO_SERVICE:
            case DENIED:
            case EMERGENCY_ONLY:
            case SEARCHING:
            case AIRPLANE:
                for (NoCoverageTimer noCoverageTimer : (List<NoCoverageTimer>) this.noCoverageTimers) {
                    // The constructor gives each slot one timer, so at most one timer matches. A
                    // slot index outside the configured range matches none, and nothing changes.
                    if (intValue == noCoverageTimer.getSlotIndex()) {
                        noCoverageTimer.startCounting();
                    }
                }
                break;
            default:
                for (NoCoverageTimer noCoverageTimer : (List<NoCoverageTimer>) this.noCoverageTimers) {
                    if (intValue == noCoverageTimer.getSlotIndex()) {
                        noCoverageTimer.stopCounting();
                        this.noCoverageDurations.set(noCoverageTimer.getSlotIndex(), -1L);
                    }
                }
                break;
        }
    }

    /**
     * Used to dispatch an {@link BaseAlert} to refresh it.
     */
    private void dispatchAlertUpdate(BaseAlert alert)
    {
        // Updates take the same path as inserts: the alert's id decides whether dispatchAlert
        // inserts or updates.
        dispatchAlert(alert);
    }

    /**
     * Used to know if an {@link VoiceAlertImpl} has been removed.
     *
     * @param voiceAlert The {@link VoiceAlertImpl}.
     * @return {@code true} if the {@link VoiceAlertImpl} has been removed successfully,
     * {@code false} if not.
     */
    private boolean removeVoiceAlert(VoiceAlertImpl voiceAlert)
    {
        // An alert that was never stored cannot be deleted, so the store is not called.
        if (voiceAlert.getId() == -1) {
            return false;
        }
        if (!this.alertStore.deleteVoiceAlert(voiceAlert)) {
            return false;
        }
        // The cache is searched only after the store delete succeeds. If no cached voice alert has
        // the id, the store row is gone but false is returned.
        Iterator it = this.voiceAlerts.iterator();
        while (it.hasNext())
        {
            BaseAlert alerting = (VoiceAlertImpl) it.next();
            if (alerting.getId() == voiceAlert.getId())
            {
                // List.remove(Object) drops the first element equal to the cached instance.
                // Removal through the iterator keeps the voiceAlerts iteration valid.
                this.allAlerts.remove(alerting);
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Used to know if an {@link DataAlertImpl} has been removed.
     *
     * @param dataAlert The {@link DataAlertImpl}.
     * @return {@code true} if the {@link DataAlertImpl} has been removed successfully,
     * {@code false} if not.
     */
    private boolean removeDataAlert(DataAlertImpl dataAlert)
    {
        // Same flow as voice removal, but it searches the mixed volumeAlerts list, so the class
        // must match as well as the id.
        if (dataAlert.getId() == -1) {
            return false;
        }
        if (!this.alertStore.deleteDataAlert(dataAlert)) {
            return false;
        }
        Iterator it = this.volumeAlerts.iterator();
        while (it.hasNext())
        {
            BaseAlert alerting = (BaseAlert) it.next();
            if ((alerting instanceof DataAlertImpl) && (alerting.getId() == dataAlert.getId()))
            {
                this.allAlerts.remove(alerting);
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Used to know if an {@link LocalAlertImpl} has been removed.
     *
     * @param loc The {@link LocalAlertImpl}.
     * @return {@code true} if the {@link LocalAlertImpl} has been removed successfully,
     * {@code false} if not.
     */
    private boolean removeLocalAlert(LocalAlertImpl loc)
    {
        if (loc.getId() == -1) {
            return false;
        }
        if (!this.alertStore.deleteLocalAlert(loc)) {
            return false;
        }
        // Matches on type and id, since volumeAlerts mixes four alert kinds.
        Iterator it = this.volumeAlerts.iterator();
        while (it.hasNext())
        {
            BaseAlert alerting = (BaseAlert) it.next();
            if ((alerting instanceof LocalAlertImpl) && (alerting.getId() == loc.getId()))
            {
                this.allAlerts.remove(alerting);
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Used to know if an {@link EventAlertImpl} has been removed.
     *
     * @param e The {@link EventAlertImpl}.
     * @return {@code true} if the {@link EventAlertImpl} has been removed successfully,
     * {@code false} if not.
     */
    private boolean removeEventAlert(EventAlertImpl e)
    {
        // Same flow: reject unsaved alerts, delete from the store, then remove the cached event
        // alert from both lists.
        if (e.getId() == -1) {
            return false;
        }
        if (!this.alertStore.deleteEventAlert(e)) {
            return false;
        }
        Iterator it = this.volumeAlerts.iterator();
        while (it.hasNext())
        {
            BaseAlert alerting = (BaseAlert) it.next();
            if ((alerting instanceof EventAlertImpl) && (alerting.getId() == e.getId()))
            {
                this.allAlerts.remove(alerting);
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Used to know if an {@link CoverageAlertImpl} has been removed.
     *
     * @param coverageAlert The {@link CoverageAlertImpl} to remove.
     * @return {@code true} if the {@link CoverageAlertImpl} has been removed successfully,
     * {@code false} if not.
     */
    private boolean removeCoverageAlert(CoverageAlertImpl coverageAlert)
    {
        // Both conditions must hold before the cache is touched. An unsaved alert, or a failed
        // store delete, skips to the emptiness check below.
        if (coverageAlert.getId() != -1 && this.alertStore.deleteCoverageAlert(coverageAlert)) {
            Iterator it = this.coverageAlerts.iterator();
            while (it.hasNext())
            {
                BaseAlert alerting = (CoverageAlertImpl) it.next();
                if (alerting.getId() == coverageAlert.getId())
                {
                    this.allAlerts.remove(alerting);
                    it.remove();
                    // Once the last coverage alert is gone, onEvent2 stops passing coverage data
                    // on. The timers are therefore stopped and the durations cleared here rather
                    // than left running.
                    if (this.coverageAlerts.isEmpty()) {
                        resetNoCoverageTimers();
                    }
                    return true;
                }
            }
        }
        // On the paths that return false, the timers are reset when the list is already empty at
        // that point.
        if (this.coverageAlerts.isEmpty()) {
            resetNoCoverageTimers();
        }
        return false;
    }

    /**
     * Used to know if an {@link SessionAlertImpl} has been removed.
     *
     * @param sessionAlert The {@link SessionAlertImpl} to remove.
     * @return {@code true} if the {@link SessionAlertImpl} has been removed successfully,
     * {@code false} if not.
     */
    private boolean removeSessionAlert(SessionAlertImpl sessionAlert)
    {
        // Same flow as the other volume-list removals, matching SessionAlertImpl by id.
        if (sessionAlert.getId() == -1) {
            return false;
        }
        if (!this.alertStore.deleteSessionAlert(sessionAlert)) {
            return false;
        }
        Iterator it = this.volumeAlerts.iterator();
        while (it.hasNext())
        {
            BaseAlert alerting = (BaseAlert) it.next();
            if ((alerting instanceof SessionAlertImpl) && (alerting.getId() == sessionAlert.getId()))
            {
                this.allAlerts.remove(alerting);
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Used to know if an {@link BatteryAlertImpl} has been removed.
     *
     * @param batteryAlert The {@link BatteryAlertImpl} to remove.
     * @return {@code true} if the {@link BatteryAlertImpl} has been removed successfully,
     * {@code false} if not.
     */
    private boolean removeBatteryAlert(BatteryAlertImpl batteryAlert)
    {
        // Same flow, searching only batteryAlerts, so the id alone identifies the alert.
        if (batteryAlert.getId() == -1) {
            return false;
        }
        if (!this.alertStore.deleteBatteryAlert(batteryAlert)) {
            return false;
        }
        Iterator it = this.batteryAlerts.iterator();
        while (it.hasNext())
        {
            BaseAlert alerting = (BatteryAlertImpl) it.next();
            if (alerting.getId() == batteryAlert.getId())
            {
                this.allAlerts.remove(alerting);
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Used to know if an {@link VoiceAlertImpl} has been added or updated.
     *
     * @param voiceAlert The {@link VoiceAlertImpl} to add.
     * @return {@code true} if the {@link VoiceAlertImpl} has been added or updated, {@code
     * false} if not.
     */
    private boolean addOrUpdateVoiceAlert(VoiceAlertImpl voiceAlert)
    {
        // Same insert-or-update flow as the other kinds, applied to voiceAlerts and allAlerts.
        boolean z = false;
        if (voiceAlert.getId() == -1)
        {
            if (this.alertStore.insertVoiceAlert(voiceAlert))
            {
                this.voiceAlerts.add(voiceAlert);
                this.allAlerts.add(voiceAlert);
                z = true;
            }
        }
        else if (this.alertStore.updateVoiceAlert(voiceAlert))
        {
            // If the store update succeeds but no cached voice alert has the id, the loop ends and
            // false is returned.
            ListIterator listIterator = this.voiceAlerts.listIterator();
            while (listIterator.hasNext()) {
                VoiceAlertImpl previous = (VoiceAlertImpl)listIterator.next();
                if (previous.getId() == voiceAlert.getId())
                {
                    listIterator.set(voiceAlert);
                    replaceInAllAlerts(previous, voiceAlert);
                    return true;
                }
            }
        }
        return z;
    }

    /**
     * Used to know if an {@link DataAlertImpl} has been added or updated.
     *
     * @param dataAlert The {@link DataAlertImpl} to add.
     * @return {@code true} if the {@link DataAlertImpl} has been added or updated, {@code
     * false} if not.
     */
    private boolean addOrUpdateDataAlert(DataAlertImpl dataAlert)
    {
        // An insert appends to volumeAlerts. An update must match both DataAlertImpl and id in
        // that mixed list.
        boolean z = false;
        ListIterator listIterator;
        if (dataAlert.getId() == -1)
        {
            if (this.alertStore.insertDataAlert(dataAlert))
            {
                this.volumeAlerts.add(dataAlert);
                this.allAlerts.add(dataAlert);
                z = true;
            }
        }
        else if (this.alertStore.updateDataAlert(dataAlert))
        {
            listIterator = this.volumeAlerts.listIterator();
            while (listIterator.hasNext())
            {
                BaseAlert alerting = (BaseAlert) listIterator.next();
                if ((alerting instanceof DataAlertImpl) && (alerting.getId() == dataAlert.getId()))
                {
                    listIterator.set(dataAlert);
                    replaceInAllAlerts(alerting, dataAlert);
                    return true;
                }
            }
        }
        return z;
    }

    /**
     * Used to know if an {@link LocalAlertImpl} has been added or updated.
     *
     * @param loc The {@link LocalAlertImpl} to add.
     * @return {@code true} if the {@link LocalAlertImpl} has been added or updated, {@code
     * false} if not.
     */
    private boolean addOrUpdateLocalAlert(LocalAlertImpl loc)
    {
        // Inserts a new local alert into volumeAlerts and allAlerts, or replaces the cached one
        // after a successful store update.
        boolean z = false;
        ListIterator listIterator;
        if (loc.getId() == -1)
        {
            if (this.alertStore.insertLocalAlert(loc))
            {
                this.volumeAlerts.add(loc);
                this.allAlerts.add(loc);
                z = true;
            }
        }
        else if (this.alertStore.updateLocalAlert(loc))
        {
            // Matches on type and id in the mixed volumeAlerts list.
            listIterator = this.volumeAlerts.listIterator();
            while (listIterator.hasNext()) {
                BaseAlert previous = (BaseAlert)listIterator.next();
                if ((previous instanceof LocalAlertImpl) && (previous.getId() == loc.getId()))
                {
                    listIterator.set(loc);
                    replaceInAllAlerts(previous, loc);
                    return true;
                }
            }
        }
        return z;
    }

    /**
     * Used to know if an {@link EventAlertImpl} has been added or updated.
     *
     * @param e The {@link EventAlertImpl} to add.
     * @return {@code true} if the {@link EventAlertImpl} has been added or updated, {@code
     * false} if not.
     */
    private boolean addOrUpdateEventAlert(EventAlertImpl e)
    {
        // Same pattern for event alerts in the mixed volumeAlerts list.
        boolean z = false;
        ListIterator listIterator;
        if (e.getId() == -1)
        {
            if (this.alertStore.insertEventAlert(e))
            {
                this.volumeAlerts.add(e);
                this.allAlerts.add(e);
                z = true;
            }
        }
        else if (this.alertStore.updateEventAlert(e))
        {
            listIterator = this.volumeAlerts.listIterator();
            while (listIterator.hasNext())
            {
                BaseAlert alerting = (BaseAlert) listIterator.next();
                if ((alerting instanceof EventAlertImpl) && (alerting.getId() == e.getId()))
                {
                    listIterator.set(e);
                    replaceInAllAlerts(alerting, e);
                    return true;
                }
            }
        }
        return z;
    }

    /**
     * Used to know if an {@link CoverageAlertImpl} has been added or updated.
     *
     * @param coverageAlert The {@link CoverageAlertImpl} to add.
     * @return {@code true} if the {@link CoverageAlertImpl} has been added or updated, {@code
     * false} if not.
     */
    private boolean addOrUpdateCoverageAlert(CoverageAlertImpl coverageAlert)
    {
        // Same pattern for coverage alerts, kept in their own list, so the update matches on id
        // alone.
        boolean z = false;
        ListIterator listIterator;
        if (coverageAlert.getId() == -1)
        {
            if (this.alertStore.insertCoverageAlert(coverageAlert))
            {
                this.coverageAlerts.add(coverageAlert);
                this.allAlerts.add(coverageAlert);
                z = true;
            }
        }
        else if (this.alertStore.updateCoverageAlert(coverageAlert))
        {
            listIterator = this.coverageAlerts.listIterator();
            while (listIterator.hasNext()) {
                CoverageAlertImpl previous = (CoverageAlertImpl)listIterator.next();
                if (previous.getId() == coverageAlert.getId())
                {
                    listIterator.set(coverageAlert);
                    replaceInAllAlerts(previous, coverageAlert);
                    return true;
                }
            }
        }
        return z;
    }

    /**
     * Used to notify the current completed {@link BaseAlert}.
     *
     * @param alert The {@link BaseAlert}.
     */
    void notifyCompletedAlert(BaseAlert alert)
    {
        // Package-private. refreshAlerts calls it when an alert's progress reaches 1.0 while the
        // alert is still notifiable.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ALERT", alert);
        this.broadcaster.broadcast(this.mContext, "ACTION_COMPLETED_ALERT", bundle);
    }

    /**
     * Used to get local {@link BaseAlert}.
     *
     * @return The {@link ArrayList} of {@link LocalAlertImpl}.
     */
    @Override
    public ArrayList getLocalAlerts()
    {
        // Builds a new list on each call, so adding to or removing from the result does not change
        // volumeAlerts. The alert objects themselves are shared.
        ArrayList arrayList = new ArrayList();
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if ((alerting instanceof LocalAlertImpl)) {
                arrayList.add((LocalAlertImpl)alerting);
            }
        }
        // Refreshing inside a getter has side effects: progress values and notifiable flags may
        // change, and completed or closest-alert broadcasts may be sent.
        refreshAlerts(arrayList);
        return arrayList;
    }

    /**
     * Used to get coverage {@link BaseAlert}.
     *
     * @return The {@link List} of {@link CoverageAlertImpl}.
     */
    @Override
    public ArrayList getCoverageAlerts()
    {
        // Copies each slot's stored duration onto the coverage alerts bound to that slot. With
        // durations [-1, 5000], an alert on slot 1 gets 5000 and one on slot 0 gets -1.
        for (int i = 0; i < this.noCoverageDurations.size(); i++) {
            for (CoverageAlertImpl coverageAlert : (ArrayList<CoverageAlertImpl>) this.coverageAlerts) {
                // An alert whose slot value is null is left unchanged.
                Integer num = (Integer)coverageAlert.getSimSlot().get();
                if ((num != null) && (num.intValue() == i)) {
                    coverageAlert.setNoCoverageTime((Long)this.noCoverageDurations.get(i));
                }
            }
        }
        refreshAlerts(this.coverageAlerts);
        // Returns the live list rather than a copy, so changes made by the caller affect this
        // manager's state.
        return this.coverageAlerts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalAlert newLocalAlert()
    {
        return new LocalAlertImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAlertUpdated(ConnectionStatistics alert) {
        // The statistics object is cast to BaseAlert. Its id then decides whether it is inserted
        // or updated.
        dispatchAlertUpdate((BaseAlert) alert);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getBatteryAlerts()
    {
        // Refreshes progress, then returns the live battery list.
        refreshAlerts(this.batteryAlerts);
        return this.batteryAlerts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAlertRemoved(ConnectionStatistics alert) {
        // Removal goes through removeAlert, which deletes from the store before touching the
        // cache.
        removeAlert((BaseAlert) alert);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EventAlert getEventAlertById(long id)
    {
        // Linear scan of volumeAlerts, filtered on the EventAlert interface. Returns null when no
        // alert has the id.
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if (((alerting instanceof EventAlert)) && (alerting.getId() == id)) {
                return ((EventAlert)alerting);
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getSessionAlerts()
    {
        // Returns a fresh filtered list of session alerts, refreshed the same way as the
        // local-alert getter.
        ArrayList arrayList = new ArrayList();
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if ((alerting instanceof SessionAlertImpl)) {
                arrayList.add((SessionAlertImpl)alerting);
            }
        }
        refreshAlerts(arrayList);
        return arrayList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalAlert getLocalAlertById(long id)
    {
        // Linear scan for a LocalAlert with the id. Returns null when none is found.
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if (((alerting instanceof LocalAlert)) && (alerting.getId() == id)) {
                return ((LocalAlert)alerting);
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeCoverageAlertFromCube(long id)
    {
        // Returns true whenever the cube lookup does not throw. It does not report whether an
        // alert with that id existed in the cube.
        try
        {
            ((VolumeAlertingCube) this.cubeManager.getCube(VolumeAlertingCube.class)).deleteAlert(id);
            return true;
        }
        catch (NotInitializedException e)
        {
            Log2.error("ALERTING", e.getMessage());
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNoCoverageDuration(int simIdentifier, long noCoverageDurationTime)
    {
        // ArrayList.set throws IndexOutOfBoundsException when simIdentifier is outside 0 to slot
        // count minus one. In that case nothing after this line runs.
        this.noCoverageDurations.set(simIdentifier, noCoverageDurationTime);
        Log2.debug("ALERTING", "noCoverageDurationTime(" + noCoverageDurationTime + ")");

        // Pushes the new duration onto every coverage alert on that slot. The refresh that follows
        // may then mark one as complete and broadcast it.
        for (CoverageAlertImpl coverageAlert : (ArrayList<CoverageAlertImpl>) this.coverageAlerts)
        {
            Integer num = (Integer)coverageAlert.getSimSlot().get();
            if ((num != null) && (simIdentifier == num.intValue())) {
                coverageAlert.setNoCoverageTime(noCoverageDurationTime);
            }
        }
        refreshAlerts(this.coverageAlerts);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getEventAlerts()
    {
        ArrayList arrayList = new ArrayList();
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if ((alerting instanceof EventAlertImpl)) {
                arrayList.add((EventAlertImpl)alerting);
            }
        }
        refreshAlerts(arrayList);
        return arrayList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BatteryAlert getBatteryAlertById(long id)
    {
        // Linear scan of batteryAlerts by id. Returns null when no alert has the id.
        for (BatteryAlertImpl batteryAlert : (ArrayList<BatteryAlertImpl>) this.batteryAlerts) {
            if (batteryAlert.getId() == id) {
                return batteryAlert;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoverageAlert getCoverageAlertById(long id)
    {
        // Linear scan of coverageAlerts by id. Returns null when no alert has the id.
        for (CoverageAlertImpl coverageAlert : (ArrayList<CoverageAlertImpl>) this.coverageAlerts) {
            if (coverageAlert.getId() == id) {
                return coverageAlert;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoverageAlert newCoverageAlert()
    {
        return new CoverageAlertImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SessionAlert getSessionAlertById(long id)
    {
        // Linear scan for a SessionAlert with the id. Returns null when none is found.
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if (((alerting instanceof SessionAlert)) && (alerting.getId() == id)) {
                return ((SessionAlert)alerting);
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getModuleName()
    {
        return getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNewVoiceData2()
    {
        // New voice data changes only the voice alerts' inputs, so only that list is recomputed.
        // The closest-alert search still covers allAlerts.
        Log2.debug("ALERTING", "onNewVoiceData()");
        refreshAlerts(this.voiceAlerts);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HashSet getSubscribedKpiEvents()
    {
        // An anonymous HashSet subclass fills itself in its instance initializer. Each call
        // returns a new set of exactly two events.
        HashSet local1 = new HashSet<EQKpiEvents>()
        {
            {
                add(EQKpiEvents.EVENT_APP_VOLUME);
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
            }
        };
        return local1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNewVolumeData2()
    {
        Log2.debug("ALERTING", "onNewVolumeData()");
        // Recomputes the whole mixed list of data, event, local and session alerts.
        refreshAlerts(this.volumeAlerts);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeSessionAlertFromCube(long id)
    {
        // Returns true whenever the cube lookup does not throw, whatever the deleteAlert call did
        // with the id.
        try
        {
            ((VoiceAlertingCube) this.cubeManager.getCube(VoiceAlertingCube.class)).deleteAlert(id);
            return true;
        }
        catch (NotInitializedException e)
        {
            Log2.error("ALERTING", e.getMessage());
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearCubes()
    {
        // Delegates entirely to the cube manager. The alert lists here are not touched.
        this.cubeManager.reset();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BatteryAlert newBatteryAlert()
    {
        return new BatteryAlertImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        // Also serves as the module name and as the log tag used throughout this class.
        return "ALERTING";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeBatteryAlertFromCube(long id)
    {
        // Same pattern as the other cube removals: true unless the cube lookup throws.
        try
        {
            ((BatteryAlertingCube) this.cubeManager.getCube(BatteryAlertingCube.class)).deleteAlert(id);
            return true;
        }
        catch (NotInitializedException e)
        {
            Log2.error("ALERTING", e.getMessage());
        }
        return false;
    }

    /**
     * Used to refresh {@link BaseAlert} objects progress.
     */
    void refreshAlerts(List list)
    {
        for (BaseAlert alerting : (List<BaseAlert>) list)
        {
            // Progress is recomputed from the current KPI data for every alert in the given list.
            double d = alerting.computeProgress(this.kpiDataProvider.getCurrentData());
            // Exact double comparison: an unchanged value skips the notifiable handling entirely,
            // so an alert at 1.0 does not broadcast again.
            if (alerting.getProgress() != d)
            {
                alerting.setProgress(d);
                // Example: progress moves from 0.5 to 1.0 while notifiable, so completion is
                // broadcast and the flag is cleared. A later move from 1.0 to 1.2 changes the
                // value but broadcasts nothing. A drop to 0.8 sets the flag again, so reaching 1.0
                // once more broadcasts again.
                if ((d >= 1.0D) && (alerting.isNotifiable()))
                {
                    notifyCompletedAlert(alerting);
                    alerting.setNotifiable(false);
                }
                else if (d < 1.0D)
                {
                    alerting.setNotifiable(true);
                }
            }
        }
        // Whatever subset was refreshed, even an empty one, the closest alert is chosen from
        // allAlerts and broadcast whenever any alert exists.
        BaseAlert alerting = findClosestAlert();
        if (alerting != null) {
            notifyClosestAlert(alerting);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getDataAlerts()
    {
        // Returns a fresh filtered list of data alerts after refreshing their progress.
        ArrayList arrayList = new ArrayList();
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if ((alerting instanceof DataAlertImpl)) {
                arrayList.add((DataAlertImpl)alerting);
            }
        }
        refreshAlerts(arrayList);

        return arrayList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent2(EQKpiEvents events, long kpiId, boolean isFromCache, EQKpiEventInterface eventData, EQSnapshotKpi snapshot)
    {
        try
        {
            // App-volume data is forwarded to the volume cube only while at least one volume-list
            // alert exists.
            if (((eventData instanceof EQApplicationVolumeDataLight)) && (!this.volumeAlerts.isEmpty()))
            {
                Log2.verbose("ALERTING", "onEvent(ID: " + events + ", cache: " + isFromCache + ", KPI: " + eventData);

                ((VolumeAlertingCube) this.cubeManager.getCube(VolumeAlertingCube.class)).onKpiEvent(eventData);
            }

            // Checked independently of the volume branch. Coverage data moves the slot timers only
            // while coverage alerts exist.
            if (((eventData instanceof EQCoverageDataLight)) && (!this.coverageAlerts.isEmpty()))
            {
                Log2.verbose("ALERTING", "onEvent(ID: " + events + ", cache: " + isFromCache + ", KPI: " + eventData);

                handleCoverageStatus((EQCoverageDataLight)eventData);
            }

        }
        catch (NotInitializedException e)
        {
            Log2.error("ALERTING", e.getMessage());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNewBatteryData2()
    {
        // Recomputes only the battery alerts, then broadcasts the closest alert across all kinds.
        Log2.debug("ALERTING", "onNewBatteryData()");
        refreshAlerts(this.batteryAlerts);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SessionAlert newSessionAlert()
    {
        return new SessionAlertImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List getAllAlerts()
    {
        // Returns the live combined list, which stop() clears and start() refills.
        return this.allAlerts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataAlert getDataAlertById(long id)
    {
        // Linear scan for a DataAlert with the id. Returns null when none is found.
        for (BaseAlert alerting : (ArrayList<BaseAlert>) this.volumeAlerts) {
            if (((alerting instanceof DataAlert)) && (alerting.getId() == id)) {
                return ((DataAlert)alerting);
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VoiceAlert newVoiceAlert()
    {
        return new VoiceAlertImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataAlert newDataAlert()
    {
        return new DataAlertImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void start()
    {
        // The KPI listener and the cube listeners are registered before the lists are loaded.
        this.eventManager.addKpiListener(this);

        registerCubeListeners();

        // An anonymous ArrayList subclass loads data, event, local and session alerts in that
        // order, replacing the previous volumeAlerts.
        this.volumeAlerts = new ArrayList()
        {
            {
                addAll(AlertingManager.this.alertStore.loadDataAlerts());
                addAll(AlertingManager.this.alertStore.loadEventAlerts());
                addAll(AlertingManager.this.alertStore.loadLocalAlerts());
                addAll(AlertingManager.this.alertStore.loadSessionAlerts());
            }
        };
        // The lists returned by the store become the cache directly.
        this.batteryAlerts = this.alertStore.loadBatteryAlerts();
        this.coverageAlerts = this.alertStore.loadCoverageAlerts();
        this.voiceAlerts = this.alertStore.loadVoiceAlerts();

        // allAlerts receives the same instances as the kind lists. This is what lets
        // replaceInAllAlerts find them by reference.
        this.allAlerts.addAll(this.volumeAlerts);
        this.allAlerts.addAll(this.batteryAlerts);
        this.allAlerts.addAll(this.coverageAlerts);
        this.allAlerts.addAll(this.voiceAlerts);
        if (!this.allAlerts.isEmpty())
        {
            refreshAlerts(this.allAlerts);
            BaseAlert alert = findClosestAlert();
            if (alert != null) {
                notifyClosestAlert(alert);
            }
        }

        // Observation starts last, so update() runs only once the battery and voice lists are
        // loaded.
        this.dataObservable.addObserver(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void stop(EQKpiEvents stopEvent) {
        // Registration is undone first, then the caches are emptied.
        this.eventManager.removeKpiListener(this);

        unregisterCubeListeners();

        this.volumeAlerts.clear();
        this.batteryAlerts.clear();
        this.coverageAlerts.clear();
        this.voiceAlerts.clear();
        // Clearing allAlerts is required because start() appends to it instead of replacing it.
        this.allAlerts.clear();

        // Timers are stopped and per-slot durations are set back to -1L, since the coverage alerts
        // they served are gone.
        resetNoCoverageTimers();

        this.dataObservable.deleteObserver(this);
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public EventAlert newEventAlert()
    {
        return new EventAlertImpl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getVoiceAlerts()
    {
        refreshAlerts(this.voiceAlerts);
        return this.voiceAlerts;
    }


    @Override
    public void update(Observable o, Object arg)
    {
        // Only EQData coming from a DataObservable is handled. Anything else is ignored.
        if (((o instanceof DataObservable)) && ((arg instanceof EQData)))
        {
            EQData data = (EQData)arg;
            Log2.info("ALERTING", "notifyAlertingCubes(" + data.getClass() + ")");
            try
            {
                // The battery and voice cubes are fed only while alerts of that kind exist. A
                // NotInitializedException from the battery cube also skips the voice cube.
                if (!this.batteryAlerts.isEmpty()) {
                    ((BatteryAlertingCube) this.cubeManager.getCube(BatteryAlertingCube.class)).onNewData(data);
                }
                if (!this.voiceAlerts.isEmpty()) {
                    ((VoiceAlertingCube) this.cubeManager.getCube(VoiceAlertingCube.class)).onNewData(data);
                }
            }
            catch (NotInitializedException e)
            {
                Log2.error("ALERTING", e.getMessage());
            }
        }
    }

    @Override
    public VoiceAlert getVoiceAlertById(long id) {
        // Linear scan of voiceAlerts by id. Returns null when no alert has the id.
        for (VoiceAlertImpl voiceAlert : (ArrayList<VoiceAlertImpl>) this.voiceAlerts) {
            if (voiceAlert.getId() == id) {
                return voiceAlert;
            }
        }
        return null;

    }

    /**
     * Used to remove an alert according to its type.
     */
    public boolean removeAlert(BaseAlert alerting)
    {
        // Uses the same type mapping as dispatchAlert. An unrecognised type returns false without
        // touching the store.
        switch (AlertTypeResolver.resolve(alerting))
        {
            case 0:
                return removeEventAlert((EventAlertImpl)alerting);
            case 1:
                return removeDataAlert((DataAlertImpl)alerting);
            case 2:
                return removeSessionAlert((SessionAlertImpl)alerting);
            case 3:
                return removeLocalAlert((LocalAlertImpl)alerting);
            case 4:
                return removeCoverageAlert((CoverageAlertImpl)alerting);
            case 5:
                return removeVoiceAlert((VoiceAlertImpl)alerting);
            case 6:
                return removeBatteryAlert((BatteryAlertImpl)alerting);

        }
        return false;
    }
}
