/*
 * Keeps alerts of seven kinds in memory lists backed by AlertDatabase rows, and re-evaluates each
 * alert's weight against the state from signalProvider whenever a window callback, a getter or a
 * timer sample asks for it. onStart loads every kind from the database into volumeAlerts (four
 * volume kinds mixed), batteryAlerts, kpiAlerts and voiceAlerts, mirrors them in allAlerts, and
 * onStop clears them all; inserts, updates and removals write the database first and change the
 * lists only on success. Volume snapshots and KernelObservable DateFilter events are forwarded to
 * alert cubes, while network status events drive one CoverageTimer per SIM whose samples set the
 * index of no-coverage alerts. After each refresh the highest-weight alert is broadcast as the
 * closest one, and triggered alerts reaching weight 1 are broadcast as completed and hidden.
 */
package alerting;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.parcel.WiParcelable;
import app.parcel.XcParcelable;
import app.parcel.NbParcelable;
import app.parcel.WeParcelable;
import app.parcel.ZParcelable;
import app.parcel.XeParcelable;
import app.parcel.X7Parcelable;
import app.parcel.ParcelableModel;

import android.content.Context;
import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

import app.error.SurveyException;
import app.kpi3.AlertDatabase;
import app.kpi3.AlertVoiceTable;
import app.kpi3.ApplicationStatistics3;
import app.kpi3.ApplicationsStatisticsKpi;
import app.kpi3.BaseManager;
import app.kpi3.BaseParcelableModel;
import app.kpi3.BatteryAlertTable;
import app.kpi3.BatteryStep;
import app.kpi3.BroadcastSender;
import app.kpi3.ConsentManager;
import app.kpi3.DefaultDeltaMarker;
import app.kpi3.KpiDao;
import app.kpi3.KpiProvider;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.MobileVolumeKpi;
import app.kpi3.NetstatStep;
import app.kpi3.KernelObservable;
import app.kpi3.SampleListener;
import app.kpi3.TertiaryDbHelper;
import app.kpi3.TypeCodes;
import app.kpi3.VoiceAlertingKpi;
import app.kpi3.VolumeRoamingAlert;
import app.kpi3.WindowListener;
import app.usage.cube.AlertAppsVolumeTable;
import app.kpi3.DateFilter;
import app.entry.VolumeEntry;
import app.entry.NetstatEntry;
import util.log.Log2;

/**
 * Each getter returns either a filtered copy or a held list after refreshing its weights, and each
 * load method looks an alert up by sequence in the list that holds its kind.
 */
public class AlertingManager extends BaseManager implements KpiDao, WindowListener, SampleListener, KpiProvider, Observer {

    private static final String TAG = "ALERTING";
    private static final String EXTRA_ALERT = "EXTRA_ALERT";
    private static final String ACTION_CLOSEST_ALERT = "ACTION_CLOSEST_ALERT";
    private static final String ACTION_COMPLETED_ALERT = "ACTION_COMPLETED_ALERT";

    /**
     * Its getState result is passed to each alert's accept in refreshAlerts to compute the new
     * weight.
     */
    private final ConsentManager signalProvider;
    /**
     * Observed only between onStart and onStop; its DateFilter notifications reach update.
     */
    private final KernelObservable playIntegrityCheck;

    /**
     * One CoverageTimer per SIM index, created in the constructor with ids 0 to size-1, so a
     * timer's id is also its position here and its slot in noCoverageDurations.
     */
    private final List coverageTimers = new ArrayList();

    /**
     * Holds four kinds together (ApplicationStatistics3, MobileVolumeKpi, VolumeRoamingAlert,
     * ApplicationsStatisticsKpi), so lookups here pair the sequence test with an instanceof test
     * to tell the kinds apart.
     */
    private ArrayList volumeAlerts = new ArrayList();
    private ArrayList batteryAlerts = new ArrayList();
    private ArrayList kpiAlerts = new ArrayList();
    private ArrayList voiceAlerts = new ArrayList();
    /**
     * Every alert held in the four kind lists, kept in step by each upsert and remove;
     * findClosestAlert scans only this list.
     */
    private ArrayList allAlerts = new ArrayList();
    /**
     * Latest no-coverage duration in milliseconds per SIM index, -1 while that SIM has service or
     * its timer is stopped; written by onSample and by the stop paths.
     */
    private List noCoverageDurations = new ArrayList();
    private final TertiaryDbHelper serviceLocator;
    private final AlertDatabase alertFilter;
    private final KpiProviderHost2 alertRegistry;
    private final BroadcastSender broadcastSender;

    public AlertingManager(Context context, DefaultDeltaMarker markerStorage, TertiaryDbHelper serviceLocator, KpiProviderHost2 alertRegistry, ConsentManager signalProvider, AlertDatabase alertFilter, ManagerRegistry managers, BroadcastSender broadcastSender, KernelObservable playIntegrityCheck) {
        super(context, markerStorage);

        this.serviceLocator = serviceLocator;
        this.alertFilter = alertFilter;
        this.alertRegistry = alertRegistry;
        this.broadcastSender = broadcastSender;
        this.signalProvider = signalProvider;
        this.playIntegrityCheck = playIntegrityCheck;

        // NOTE : we use a coverage timer per simCard
        for (int i = 0; i < managers.getDeviceInformationManager().getPolicy().getSize(); i++) {
            // Index i gets timer id i and a -1 duration, the pairing that
            // noCoverageDurations.set(timer.getId(), ...) relies on; a policy size of 0 leaves
            // both lists empty and no timer ever runs.
            this.coverageTimers.add(new CoverageTimer(i, this));
            this.noCoverageDurations.add(-1L);
        }
    }

    /**
     * Starts the timer of the event's SIM for each status without usable service and stops it for
     * any other status; timers are matched by id, so an id with no timer is ignored.
     */
    private void onServiceState(NetstatEntry serviceKpi) {

        int cellInfoId = serviceKpi.getSimIdentifier().getId();

        switch (serviceKpi.getStatus()) {
            case DENIED:
            case EMERGENCY_ONLY:
            case NO_SERVICE:
            case AIRPLANE:
            case SEARCHING: {
                for (Object coverageTimer : coverageTimers) {
                    CoverageTimer timer = (CoverageTimer) coverageTimer;
                    if (cellInfoId == timer.getId()) {
                        // start does nothing while already running, so repeated no-service events
                        // keep the first start time and the measured duration keeps growing.
                        timer.start();
                    }
                }
            }
            break;
            default: {
                for (Object coverageTimer : coverageTimers) {
                    CoverageTimer timer = (CoverageTimer) coverageTimer;
                    if (cellInfoId == timer.getId()) {
                        // stop already reports -1 back through onSample, which resets the same
                        // slot and refreshes kpiAlerts; this set repeats the reset.
                        timer.stop();
                        noCoverageDurations.set(timer.getId(), -1L);
                    }
                }
            }
            break;
        }
    }


    private void onAlertAdded(BaseParcelableModel alert) {
        dispatchAlert(alert);
    }

    /**
     * Sequence -1 marks an alert that was never stored, so nothing is deleted. The database row
     * goes first and the lists change only if that succeeds; false also comes back when the row
     * was deleted but no held alert has that sequence.
     */
    private boolean removeVoiceAlert(VoiceAlertingKpi alert) {
        if (alert.getSequence() == -1L || !alertFilter.deleteOutgoingCallAlert(alert)) {
            return false;
        }

        Iterator voiceAlertIterator = voiceAlerts.iterator();
        while(voiceAlertIterator.hasNext()) {
            VoiceAlertingKpi voiceAlert = (VoiceAlertingKpi) voiceAlertIterator.next();
            if (voiceAlert.getSequence() == alert.getSequence()) {
                // remove matches by equals and drops the first equal entry, keeping allAlerts in
                // step with the kind list.
                allAlerts.remove(voiceAlert);
                voiceAlertIterator.remove();
                return true;
            }
        }

        return false;
    }

    private boolean removeVolumeAlert(ApplicationsStatisticsKpi alert) {
        if (alert.getSequence() == -1L || !alertFilter.deleteWirelessVolumeAlert(alert)) {
            return false;
        }

        Iterator volumeAlertIterator = volumeAlerts.iterator();
        while(volumeAlertIterator.hasNext()) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) volumeAlertIterator.next();
            // The instanceof test keeps an alert of another kind in volumeAlerts that shares the
            // sequence from matching.
            if (volumeAlert instanceof ApplicationsStatisticsKpi && volumeAlert.getSequence() == alert.getSequence()) {
                allAlerts.remove(volumeAlert);
                volumeAlertIterator.remove();
                return true;
            }
        }

        return false;
    }

    private boolean removeBatteryAlert(MobileVolumeKpi alert) {
        if (alert.getSequence() == -1L || !alertFilter.deleteCellularVolumeAlert(alert)) {
            return false;
        }

        // MobileVolumeKpi alerts are searched in volumeAlerts because upsertBatteryAlert adds them
        // there.
        Iterator batteryAlertsIterator = volumeAlerts.iterator();
        while(batteryAlertsIterator.hasNext()) {
            BaseParcelableModel batteryAlert = (BaseParcelableModel) batteryAlertsIterator.next();
            if (batteryAlert instanceof MobileVolumeKpi && batteryAlert.getSequence() == alert.getSequence()) {
                allAlerts.remove(batteryAlert);
                batteryAlertsIterator.remove();
                return true;
            }
        }

        return false;
    }

    private boolean removeNetworkAlert(ApplicationStatistics3 alert) {
        if (alert.getSequence() == -1L || !alertFilter.deleteApplicationVolumeAlert(alert)) {
            return false;
        }

        Iterator networkAlertIterator = volumeAlerts.iterator();
        while(networkAlertIterator.hasNext()) {
            BaseParcelableModel networkAlert = (BaseParcelableModel) networkAlertIterator.next();
            if (networkAlert instanceof ApplicationStatistics3 && networkAlert.getSequence() == alert.getSequence()) {
                allAlerts.remove(networkAlert);
                networkAlertIterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other removes, it stops every coverage timer whenever kpiAlerts ends up empty,
     * even when the sequence is -1 or the delete fails, since timer samples only feed NetstatStep
     * alerts.
     */
    private boolean removeKpiAlert(NetstatStep alert) {
        if (alert.getSequence() != -1L && alertFilter.deleteNoCoverageAlert(alert)) {
            Iterator kpiAlertsIterator = kpiAlerts.iterator();
            while(kpiAlertsIterator.hasNext()) {
                BaseParcelableModel kpiAlert = (BaseParcelableModel) kpiAlertsIterator.next();
                if (kpiAlert.getSequence() == alert.getSequence()) {
                    allAlerts.remove(kpiAlert);
                    kpiAlertsIterator.remove();
                    if (kpiAlerts.isEmpty()) {
                        stopAllTimers();
                    }
                    return true;
                }
            }
        }

        if (kpiAlerts.isEmpty()) {
            stopAllTimers();
        }

        return false;
    }

    private boolean removeCoverageAlert(VolumeRoamingAlert alert) {
        if (alert.getSequence() == -1L || !alertFilter.deleteRoamingVolumeAlert(alert)) {
            return false;
        }

        Iterator coverageAlertIterator = volumeAlerts.iterator();
        while(coverageAlertIterator.hasNext()) {
            BaseParcelableModel coverageAlert = (BaseParcelableModel) coverageAlertIterator.next();
            if (coverageAlert instanceof VolumeRoamingAlert && coverageAlert.getSequence() == alert.getSequence()) {
                allAlerts.remove(coverageAlert);
                coverageAlertIterator.remove();
                return true;
            }
        }

        return false;
    }

    /**
     * batteryAlerts receives only BatteryStep alerts from upsertCubeAlert, so the loop matches on
     * sequence alone.
     */
    private boolean removeCubeAlert(BatteryStep alert) {
        if (alert.getSequence() == -1L || !alertFilter.deleteBatteryAlert(alert)) {
            return false;
        }

        Iterator cubeAlertsIterator = batteryAlerts.iterator();
        while(cubeAlertsIterator.hasNext()) {
            BaseParcelableModel cubeAlert = (BaseParcelableModel) cubeAlertsIterator.next();
            if (cubeAlert.getSequence() == alert.getSequence()) {
                allAlerts.remove(cubeAlert);
                cubeAlertsIterator.remove();
                return true;
            }
        }

        return false;
    }



    /**
     * Sequence -1 means a new alert: insert its row, then add it to its kind list and to
     * allAlerts. Otherwise update the row, then replace the entry with the same sequence in the
     * kind list and in allAlerts. Returns false if the database call fails or no matching entry
     * is held.
     */
    private boolean upsertVoiceAlert(VoiceAlertingKpi alert) {
        if (alert.getSequence() == -1L) {
            if (alertFilter.insertOutgoingCallAlert(alert)) {
                voiceAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }

            return false;
        }

        if (!alertFilter.updateOutgoingCallAlert(alert)) {
            return false;
        }

        // The walk runs only after the database update succeeded; ListIterator.set swaps the entry
        // in place, so its position in the list stays the same.
        ListIterator voiceAlertsIterator = voiceAlerts.listIterator();
        while(voiceAlertsIterator.hasNext()) {
            VoiceAlertingKpi voiceAlert = (VoiceAlertingKpi) voiceAlertsIterator.next();
            if (voiceAlert.getSequence() == alert.getSequence()) {
                voiceAlertsIterator.set(alert);
                // replaceAll compares by equals, so every allAlerts entry equal to the old alert
                // becomes the new one at the same position, which keeps findClosestAlert's tie
                // order.
                Collections.replaceAll(allAlerts, voiceAlert, alert);
                return true;
            }
        }

        return false;
    }

    /**
     * Same insert-or-update pattern as upsertVoiceAlert, with an instanceof test because
     * volumeAlerts mixes four kinds; an update whose sequence belongs only to another kind finds
     * nothing and returns false after the row was already updated.
     */
    private boolean upsertVolumeAlert(ApplicationsStatisticsKpi alert) {
        if (alert.getSequence() == -1L) {
            if (alertFilter.insertWirelessVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
            return false;
        }

        if (!alertFilter.updateWirelessVolumeAlert(alert)) {
            return false;
        }
        ListIterator volumeAlertsIterator = volumeAlerts.listIterator();
        while(volumeAlertsIterator.hasNext()) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) volumeAlertsIterator.next();
            if (volumeAlert instanceof ApplicationsStatisticsKpi && volumeAlert.getSequence() == alert.getSequence()) {
                volumeAlertsIterator.set(alert);
                Collections.replaceAll(allAlerts, volumeAlert, alert);
                return true;
            }
        }

        return false;
    }

    /**
     * Stores MobileVolumeKpi alerts in volumeAlerts alongside the other three volume kinds.
     */
    private boolean upsertBatteryAlert(MobileVolumeKpi alert) {

        if (alert.getSequence() == -1L) {
            if (alertFilter.insertCellularVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
            return false;
        }

        if (!alertFilter.updateCellularVolumeAlert(alert)) {
            return false;
        }
        ListIterator batteryAlertsIterator = volumeAlerts.listIterator();
        while(batteryAlertsIterator.hasNext()) {
            BaseParcelableModel batteryAlert = (BaseParcelableModel) batteryAlertsIterator.next();
            if (batteryAlert instanceof MobileVolumeKpi && batteryAlert.getSequence() == alert.getSequence()) {
                batteryAlertsIterator.set(alert);
                Collections.replaceAll(allAlerts, batteryAlert, alert);
                return true;
            }
        }

        return false;
    }


    private boolean upsertNetworkAlert(ApplicationStatistics3 alert) {
        if (alert.getSequence() == -1L) {
            if (alertFilter.insertApplicationVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
            return false;
        }

        if (!alertFilter.updateApplicationVolumeAlert(alert)) {
            return false;
        }
        ListIterator networkAlertsIterator = volumeAlerts.listIterator();
        while(networkAlertsIterator.hasNext()) {
            BaseParcelableModel networkAlert = (BaseParcelableModel) networkAlertsIterator.next();
            if (networkAlert instanceof ApplicationStatistics3 && networkAlert.getSequence() == alert.getSequence()) {
                networkAlertsIterator.set(alert);
                Collections.replaceAll(allAlerts, networkAlert, alert);
                return true;
            }
        }

        return false;
    }

    /**
     * A new no-coverage alert makes kpiAlerts non-empty, which is what lets deliverSnapshot pass
     * NetstatEntry events on to onServiceState.
     */
    private boolean upsertKpiAlert(NetstatStep alert) {
        if (alert.getSequence() == -1L) {
            if (alertFilter.insertNoCoverageAlert(alert)) {
                kpiAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }

            return false;
        }

        if (!alertFilter.updateNoCoverageAlert(alert)) {
            return false;
        }
        ListIterator kpiAlertsIterator = kpiAlerts.listIterator();
        while(kpiAlertsIterator.hasNext()) {
            NetstatStep kpiAlert = (NetstatStep) kpiAlertsIterator.next();
            if (kpiAlert.getSequence() == alert.getSequence()) {
                kpiAlertsIterator.set(alert);
                Collections.replaceAll(allAlerts, kpiAlert, alert);
                return true;
            }
        }

        return false;
    }

    private boolean upsertCoverageAlert(VolumeRoamingAlert alert) {
        if (alert.getSequence() == -1L) {
            if (alertFilter.insertRoamingVolumeAlert(alert)) {
                volumeAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }

            return false;
        }

        if (!alertFilter.updateRoamingVolumeAlert(alert)) {
            return false;
        }
        ListIterator coverageAlertsIterator = volumeAlerts.listIterator();
        while(coverageAlertsIterator.hasNext()) {
            BaseParcelableModel roamingAlert = (BaseParcelableModel) coverageAlertsIterator.next();
            if (roamingAlert instanceof VolumeRoamingAlert && roamingAlert.getSequence() == alert.getSequence()) {
                coverageAlertsIterator.set(alert);
                Collections.replaceAll(allAlerts, roamingAlert, alert);
                return true;
            }
        }

        return false;
    }

    /**
     * A new BatteryStep makes batteryAlerts non-empty, which lets update forward DateFilter events
     * to the battery cube.
     */
    private boolean upsertCubeAlert(BatteryStep alert) {
        if (alert.getSequence() == -1L) {
            if (alertFilter.insertBatteryAlert(alert)) {
                batteryAlerts.add(alert);
                allAlerts.add(alert);
                return true;
            }
            return false;
        }

        if (!alertFilter.updateBatteryAlert(alert)) {
            return false;
        }
        ListIterator cubeAlertsIterator = batteryAlerts.listIterator();
        while(cubeAlertsIterator.hasNext()) {
            BaseParcelableModel cubeAlert = (BaseParcelableModel) cubeAlertsIterator.next();
            if (cubeAlert.getSequence() == alert.getSequence()) {
                cubeAlertsIterator.set(alert);
                Collections.replaceAll(allAlerts, cubeAlert, alert);
                return true;
            }
        }

        return false;
    }


    /**
     * Routes by type code to the matching upsert; a code outside 0 to 6 does nothing, and the
     * upsert's boolean is dropped, so a failed insert or update is not reported to the caller.
     */
    private void dispatchAlert(BaseParcelableModel alert) {
        // the type code selects the concrete alert kind
        switch (TypeCodes.toTypeCode(alert)) {
            case 6:
                upsertCubeAlert((BatteryStep) alert);
                break;
            case 1:
                upsertVolumeAlert((ApplicationsStatisticsKpi) alert);
                break;
            case 0:
                upsertBatteryAlert((MobileVolumeKpi) alert);
                break;
            case 3:
                upsertNetworkAlert((ApplicationStatistics3) alert);
                break;
            case 2:
                upsertCoverageAlert((VolumeRoamingAlert) alert);
                break;
            case 4:
                upsertKpiAlert((NetstatStep) alert);
                break;
            case 5:
                upsertVoiceAlert((VoiceAlertingKpi) alert);
                break;
        }
    }

    /**
     * Broadcasts ACTION_CLOSEST_ALERT carrying the alert itself as the EXTRA_ALERT parcelable.
     */
    private void notifyClosestAlert(BaseParcelableModel alert) {
        Log2.info(TAG, "Alert is closest ID: " + alert.getSequence() + ", service: " + alert.getType());
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_ALERT, alert);
        this.broadcastSender.sendWithExtras(this.appContext, ACTION_CLOSEST_ALERT, extras);
    }

    /**
     * Picks the highest weight in allAlerts; the strict comparison keeps the earliest on ties, so
     * weights 0.2, 0.8, 0.8 give the second alert, and an empty list gives null.
     */
    private BaseParcelableModel findClosestAlert() {
        BaseParcelableModel closestAlert = null;
        Iterator itr = allAlerts.iterator();
        while (itr.hasNext()) {
            BaseParcelableModel alert = (BaseParcelableModel) itr.next();
            if (closestAlert == null || alert.getWeight() > closestAlert.getWeight()) {
                closestAlert = alert;
            }
        }
        return closestAlert;
    }

    /**
     * A SurveyException from any getCube is logged and skips the registrations after it; for
     * example, a failure on the battery cube leaves the voice and app volume cubes unregistered.
     */
    private void registerCubesListener() {
        try {
            Log2.verbose(TAG, "registerCubesListener()");
            serviceLocator.getCube(BatteryAlertTable.class).register(this);
            serviceLocator.getCube(AlertVoiceTable.class).register(this);
            serviceLocator.getCube(AlertAppsVolumeTable.class).register(this);
        } catch (SurveyException e) {
            Log2.warning(TAG, e.toString());
        }
    }

    /**
     * Each stop also calls back onSample with -1, which refreshes kpiAlerts once per timer.
     */
    private void stopAllTimers() {
        for (Object coverageTimer : coverageTimers) {
            CoverageTimer timer = (CoverageTimer) coverageTimer;
            timer.stop();
            noCoverageDurations.set(timer.getId(), -1L);
        }
    }

    /**
     * A SurveyException stops the remaining unregister calls, in the same order as registration.
     */
    private void unregisterCubesListener() {
        try {
            Log2.verbose(TAG, "unregisterCubesListener()");
            serviceLocator.getCube(BatteryAlertTable.class).unregister();
            serviceLocator.getCube(AlertVoiceTable.class).unregister();
            serviceLocator.getCube(AlertAppsVolumeTable.class).unregister();
        } catch (SurveyException e) {
            Log2.warning(TAG, e.toString());
        }
    }

    /**
     * Like the other loadLatest and loadCurrent methods, returns a new instance that is not put
     * into any list.
     */
    @Override
    public ZParcelable loadLatestSummary() {
        return new VoiceAlertingKpi();
    }

    @Override
    public NbParcelable loadLatestCounter() {
        return new MobileVolumeKpi();
    }

    /**
     * Returns the allAlerts field itself, so later adds, removes and the clear in onStop show
     * through to the caller.
     */
    @Override
    public List loadAllEntries() {
        return allAlerts;
    }

    /**
     * Deletes the row with this id from the voice cube and reports true unless getCube or delete
     * throws SurveyException.
     */
    @Override
    public boolean hasEntry(long id) {
        try {
            serviceLocator.getCube(AlertVoiceTable.class).delete(id);
            return true;
        } catch (SurveyException e) {
            Log2.warning(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Copies only the ApplicationStatistics3 alerts into a new list, refreshes them and returns
     * the copy; the entries are the held objects, so weight and visibility changes land on them.
     */
    @Override
    public ArrayList getPendingEntries() {
        ArrayList pendingVolumeAlerts = new ArrayList();
        for (Object volumeAlert : volumeAlerts) {
            BaseParcelableModel alert = (BaseParcelableModel) volumeAlert;
            if (alert instanceof ApplicationStatistics3) {
                pendingVolumeAlerts.add((ApplicationStatistics3) alert);
            }
        }
        refreshAlerts(pendingVolumeAlerts);
        return pendingVolumeAlerts;
    }

    /**
     * Re-evaluates only the voice alerts.
     */
    @Override
    public void onWindowStart() {
        Log2.debug(TAG, "onNewVoiceData()");
        refreshAlerts(voiceAlerts);
    }

    /**
     * Pushes each SIM's stored duration into the no-coverage alerts watching that SIM, then
     * refreshes them. An alert's SIM is the Integer in getLast().getValue(); with durations [-1,
     * 30000], an alert whose value is 1 gets index 30000 and one with 0 gets -1, while a null
     * value leaves the index unchanged.
     */
    @Override
    public ArrayList getSentEntries() {

        for (int noCoverageIndex = 0; noCoverageIndex < noCoverageDurations.size(); noCoverageIndex++) {
            for (NetstatStep kpiAlert : (ArrayList<NetstatStep>) kpiAlerts) {
                // The value must be an Integer or null; any other type makes this cast throw
                // ClassCastException.
                Integer cellId = (Integer) kpiAlert.getLast().getValue();
                if (cellId != null && cellId.intValue() == noCoverageIndex) {
                    kpiAlert.setIndex((Long) noCoverageDurations.get(noCoverageIndex));
                }
            }
        }
        refreshAlerts(kpiAlerts);
        // Returns the held list, not a copy.
        return kpiAlerts;
    }

    @Override
    public XeParcelable loadLatestBatch() {
        return new VolumeRoamingAlert();
    }

    @Override
    public ArrayList getExpiredEntries() {
        refreshAlerts(voiceAlerts);
        return voiceAlerts;
    }

    /**
     * Same filter, copy and refresh steps as getPendingEntries, for VolumeRoamingAlert.
     */
    @Override
    public ArrayList getAllKpis() {
        ArrayList alertList = new ArrayList();
        for (Iterator it =volumeAlerts.iterator(); it.hasNext(); ) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) it.next();
            if (volumeAlert instanceof VolumeRoamingAlert) {
                alertList.add((VolumeRoamingAlert) volumeAlert);
            }
        }
        refreshAlerts(alertList);
        return alertList;
    }

    /**
     * Linear scan of volumeAlerts for the first alert that is an XcParcelable with this sequence;
     * null when none matches.
     */
    @Override
    public XcParcelable loadKpi(long id) {
        for (Iterator it = volumeAlerts.iterator(); it.hasNext(); ) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) it.next();
            if (volumeAlert instanceof XcParcelable && volumeAlert.getSequence() == id) {
                return (XcParcelable) volumeAlert;
            }
        }
        return null;
    }

    /**
     * Looks in kpiAlerts only; null when no held alert has this sequence.
     */
    @Override
    public WeParcelable loadSession(long id) {
        for (Iterator it = kpiAlerts.iterator(); it.hasNext(); ) {
            NetstatStep kpiAlert = (NetstatStep) it.next();
            if (kpiAlert.getSequence() == id) {
                return kpiAlert;
            }
        }
        return null;
    }

    @Override
    public WeParcelable loadCurrentSession() {
        return new NetstatStep();
    }

    /**
     * Cubes are registered before the lists are filled, and the observer is added last, so update
     * never runs against the empty initial lists. allAlerts is appended to rather than replaced,
     * so it depends on onStop having cleared it.
     */
    @Override
    protected void onStart() {
        alertRegistry.dispatchEvent(this);
        registerCubesListener();

        // An anonymous ArrayList subclass whose initializer adds the four volume kinds in this
        // order: application, cellular, roaming, wireless.
        volumeAlerts = new ArrayList() {
            {
                addAll(alertFilter.getApplicationVolumeAlerts());
                addAll(alertFilter.getCellularVolumeAlerts());
                addAll(alertFilter.getRoamingVolumeAlerts());
                addAll(alertFilter.getWirelessVolumeAlerts());
            }
        };
        // These three lists are the objects AlertDatabase returns, held directly.
        batteryAlerts = alertFilter.getBatteryAlerts();
        kpiAlerts = alertFilter.getNoCoverageAlerts();
        voiceAlerts = alertFilter.getOutgoingCallAlerts();
        allAlerts.addAll(volumeAlerts);
        allAlerts.addAll(batteryAlerts);
        allAlerts.addAll(kpiAlerts);
        allAlerts.addAll(voiceAlerts);

        // With nothing stored, no refresh or broadcast happens here.
        if (!allAlerts.isEmpty()) {
            refreshAlerts(allAlerts);
            BaseParcelableModel closestAlert = findClosestAlert();
            if (closestAlert != null) {
                notifyClosestAlert(closestAlert);
            }
        }
        playIntegrityCheck.addObserver(this);
    }

    /**
     * Clears all five lists before stopping the timers, so the onSample callbacks from each stop
     * refresh an empty kpiAlerts and, with allAlerts empty, broadcast nothing.
     */
    @Override
    protected void onStop(EQKpiEvents reason) {

        alertRegistry.dispatchStopEvent(this);

        unregisterCubesListener();
        volumeAlerts.clear();
        batteryAlerts.clear();
        kpiAlerts.clear();
        voiceAlerts.clear();
        allAlerts.clear();
        stopAllTimers();
        playIntegrityCheck.deleteObserver(this);
    }

    /**
     * Filter, copy and refresh for ApplicationsStatisticsKpi alerts.
     */
    @Override
    public ArrayList getOpenEntries() {
        ArrayList alertList = new ArrayList();
        for (Iterator it = volumeAlerts.iterator(); it.hasNext(); ) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) it.next();
            if (volumeAlert instanceof ApplicationsStatisticsKpi) {
                alertList.add((ApplicationsStatisticsKpi) volumeAlert);
            }
        }
        refreshAlerts(alertList);
        return alertList;
    }

    /**
     * Acts only when an alert's weight changed: reaching 1 or more on a triggered alert broadcasts
     * it as completed and hides it, dropping below 1 shows it, and 1 or more on an untriggered
     * alert only stores the weight. It then broadcasts the closest alert over allAlerts, even if
     * nothing changed or the given list is empty.
     */
    void refreshAlerts(List alerts) {

        for (BaseParcelableModel alert : (List<BaseParcelableModel>) alerts) {
            // For example, a triggered alert going from 0.9 to 1.0 is announced as completed once;
            // a later refresh giving 1.0 again is no change, so it is not announced twice.
            double weight = alert.accept(signalProvider.getState());
            // Exact double comparison, so any difference, however small, counts as a change.
            if (alert.getWeight() != weight) {
                alert.setWeight(weight);
                if (weight >= 1 && alert.isAlertTriggered()) {
                    notifyCompletedAlert(alert);
                    alert.setVisible(false);
                } else if (weight < 1) {
                    alert.setVisible(true);
                }
            }
        }
        BaseParcelableModel closestAlert = findClosestAlert();
        if (closestAlert != null) {
            notifyClosestAlert(closestAlert);
        }
    }

    @Override
    public String getKpiName() {
        return getName();
    }

    /**
     * Same scan as loadKpi, for X7Parcelable.
     */
    @Override
    public X7Parcelable loadState(long id) {
        for (Iterator it = volumeAlerts.iterator(); it.hasNext(); ) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) it.next();
            if (volumeAlert instanceof X7Parcelable && volumeAlert.getSequence() == id) {
                return (X7Parcelable) volumeAlert;
            }
        }
        return null;
    }

    /**
     * Goes through onAlertAdded to dispatchAlert, so it inserts when the sequence is -1 and
     * updates otherwise; the model must be a BaseParcelableModel or the cast throws.
     */
    @Override
    public void insertEntry(ParcelableModel alert) {
        onAlertAdded((BaseParcelableModel) alert);
    }

    @Override
    public X7Parcelable loadCurrentState() {
        return new ApplicationsStatisticsKpi();
    }

    /**
     * A new anonymous HashSet on each call, holding EVENT_APP_VOLUME and RADIO_NETSTAT_CHANGED.
     */
    @Override
    public HashSet getKpiTypes() {
        return new HashSet() {{
                add(EQKpiEvents.EVENT_APP_VOLUME);
                add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
            }};
    }

    /**
     * Looks in voiceAlerts only; null when no held alert has this sequence.
     */
    @Override
    public ZParcelable loadSummary(long id) {
        for (Iterator it = voiceAlerts.iterator(); it.hasNext(); ) {
            VoiceAlertingKpi voiceAlert = (VoiceAlertingKpi) it.next();
            if (voiceAlert.getSequence() == id) {
                return voiceAlert;
            }
        }
        return null;
    }

    /**
     * Re-evaluates all four volume kinds together.
     */
    @Override
    public void onWindowUpdate() {
        Log2.debug(TAG, "onNewVolumeData()");
        refreshAlerts(volumeAlerts);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public XcParcelable loadCurrentKpi() {
        return new ApplicationStatistics3();
    }

    /**
     * Same type-code routing as dispatchAlert, but returns the remove result, and false for any
     * other code.
     */
    public boolean removeAlert(BaseParcelableModel alert) {
        switch (TypeCodes.toTypeCode(alert)) {
            case 6:
                return removeCubeAlert((BatteryStep) alert);
            case 1:
                return removeVolumeAlert((ApplicationsStatisticsKpi) alert);
            case 0:
                return removeBatteryAlert((MobileVolumeKpi) alert);
            case 3:
                return removeNetworkAlert((ApplicationStatistics3) alert);
            case 2:
                return removeCoverageAlert((VolumeRoamingAlert) alert);
            case 4:
                return removeKpiAlert((NetstatStep) alert);
            case 5:
                return removeVoiceAlert((VoiceAlertingKpi) alert);

            default:
                return false;
        }
    }

    /**
     * Delegates entirely to serviceLocator.updateCubes; the held lists are left as they are.
     */
    @Override
    public void clearAll() {
        this.serviceLocator.updateCubes();
    }

    /**
     * Passes the model to removeAlert and drops its boolean result.
     */
    @Override
    public void updateEntry(ParcelableModel model) {
        removeAlert((BaseParcelableModel) model);
    }

    /**
     * Deletes this id from the battery cube; true unless a SurveyException is thrown.
     */
    @Override
    public boolean deleteEntry(long id) {
        try {
            serviceLocator.getCube(BatteryAlertTable.class).delete(id);
            return true;
        } catch (SurveyException e) {
            Log2.warning(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Same scan as loadKpi, for NbParcelable.
     */
    @Override
    public NbParcelable loadCounter(long id) {
        for (Iterator it = volumeAlerts.iterator(); it.hasNext(); ) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) it.next();
            if (volumeAlert instanceof NbParcelable && volumeAlert.getSequence() == id) {
                return (NbParcelable) volumeAlert;
            }
        }
        return null;
    }

    /**
     * Returns the held batteryAlerts list after refreshing it.
     */
    @Override
    public ArrayList getFailedEntries() {
        refreshAlerts(batteryAlerts);
        return batteryAlerts;
    }

    /**
     * A VolumeEntry reaches the app volume cube only while volume alerts exist, and a NetstatEntry
     * is handled only while no-coverage alerts exist, so with no NetstatStep alert the timers
     * never start. The two checks are separate ifs, and a SurveyException from getCube is logged.
     */
    @Override
    public void deliverSnapshot(EQKpiEvents id, long timeStamp, boolean fromCache, EQKpiEventInterface event, EQSnapshotKpi snapshotKpi) {
        try {
            if (event instanceof VolumeEntry && !volumeAlerts.isEmpty()) {
                Log2.info(TAG, "onEvent(ID: " + id + ", cache: " + fromCache + ", KPI: " + event);
                serviceLocator.getCube(AlertAppsVolumeTable.class).onEvent(event);
            }
            if (event instanceof NetstatEntry && !kpiAlerts.isEmpty()) {
                Log2.info(TAG, "onEvent(ID: " + id + ", cache: " + fromCache + ", KPI: " + event);
                onServiceState((NetstatEntry) event);
            }
        } catch (SurveyException e) {
            Log2.warning(TAG, e.getMessage());
        }
    }

    /**
     * Re-evaluates only the battery alerts.
     */
    @Override
    public void onWindowEnd() {
        Log2.debug(TAG, "onNewBatteryData()");
        refreshAlerts(batteryAlerts);
    }

    /**
     * Filter, copy and refresh for MobileVolumeKpi alerts.
     */
    @Override
    public ArrayList getRetryEntries() {
        ArrayList pendingValueAlert = new ArrayList();
        for (Iterator it=volumeAlerts.iterator(); it.hasNext(); ) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) it.next();
            if (volumeAlert instanceof MobileVolumeKpi) {
                pendingValueAlert.add((MobileVolumeKpi) volumeAlert);
            }
        }
        refreshAlerts(pendingValueAlert);
        return pendingValueAlert;
    }

    /**
     * Deletes this id from the app volume cube; true unless a SurveyException is thrown.
     */
    @Override
    public boolean isSent(long id) {
        try {
            serviceLocator.getCube(AlertAppsVolumeTable.class).delete(id);
            return true;
        } catch (SurveyException e) {
            Log2.warning(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * refreshAlerts calls this just before hiding the alert, with the alert under EXTRA_ALERT.
     */
    void notifyCompletedAlert(BaseParcelableModel alert) {
        Bundle extra = new Bundle();
        extra.putParcelable(EXTRA_ALERT, alert);
        this.broadcastSender.sendWithExtras(this.appContext, ACTION_COMPLETED_ALERT, extra);
    }

    @Override
    public WiParcelable loadCurrentMeta() {
        return new BatteryStep();
    }

    /**
     * Looks in batteryAlerts only; null when no held alert has this sequence.
     */
    @Override
    public WiParcelable loadMeta(long id) {
        for (Iterator it = batteryAlerts.iterator(); it.hasNext(); ) {
            BatteryStep cubeAlert = (BatteryStep) it.next();
            if (cubeAlert.getSequence() == id) {
                return cubeAlert;
            }
        }
        return null;
    }

    /**
     * Handles only DateFilter payloads from a KernelObservable; each cube gets the event only
     * while its alert list is non-empty, and a SurveyException from the battery cube also skips
     * the voice cube.
     */
    @Override
    public void update(Observable observable, Object param) {
        if (observable instanceof KernelObservable && param instanceof DateFilter) {
            DateFilter event = (DateFilter) param;
            Log2.verbose(TAG, "notifyAlertingCubes(" + event.getClass() + ")");
            try {
                if (!batteryAlerts.isEmpty()) {
                    serviceLocator.getCube(BatteryAlertTable.class).onEvent(event);
                }
                if (!voiceAlerts.isEmpty()) {
                    serviceLocator.getCube(AlertVoiceTable.class).onEvent(event);
                }
            } catch (SurveyException e) {
                Log2.warning(TAG, e.getMessage());
            }
        }
    }

    /**
     * Same scan as loadKpi, for XeParcelable.
     */
    @Override
    public XeParcelable loadBatch(long id) {
        for (Iterator it = volumeAlerts.iterator(); it.hasNext(); ) {
            BaseParcelableModel volumeAlert = (BaseParcelableModel) it.next();
            if (volumeAlert instanceof XeParcelable && volumeAlert.getSequence() == id) {
                return (XeParcelable) volumeAlert;
            }
        }
        return null;
    }

    /**
     * A CoverageTimer task calls this on its daemon thread every 10 seconds with the elapsed
     * milliseconds, and stop calls it with -1 on the caller's thread. For simCard 0 and 20000 ms,
     * slot 0 becomes 20000 and every no-coverage alert whose last value is 0 gets index 20000,
     * then kpiAlerts is refreshed.
     */
    @Override
    public void onSample(int simCard, long currentDuration) {
        noCoverageDurations.set(simCard, currentDuration);
        Log2.debug(TAG, "noCoverageDurationTime(" + currentDuration + ")");
        for (NetstatStep kpiAlert : (ArrayList<NetstatStep>) kpiAlerts) {
            Integer cellDetected = (Integer) kpiAlert.getLast().getValue();
            if (cellDetected != null && simCard == cellDetected.intValue()) {
                kpiAlert.setIndex(currentDuration);
            }
        }
        refreshAlerts(kpiAlerts);
    }

}
