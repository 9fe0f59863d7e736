/*
 * Tracks one SIM's radio state as a persisted current session holding string values for the bearer
 * and network-status events, keyed by event code. handleEvent runs on the shared executor: it
 * loads the session from kpiSource, updates its end snapshot, and when an extracted value differs
 * from the stored one it finalizes the session and starts a new one seeded with the old values
 * plus the new one. Finalizing stamps the ending event and duration. It then either splits and
 * posts the session in RAW mode, or notifies the listener, with a cube consolidation pass for
 * protected reasons. processResults forwards batched results, turning the alarm event into a cube
 * fetch in aggregated mode.
 */
package app.kpi.tbm;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.kpi3.SubscriptionInfo2;
import app.kpi3.KpiWrapper;
import app.kpi3.DataCube.ResultCallback;
import app.report.ReportMode;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.event.RadioBearerChangedEvent;
import app.event.RadioNetstatChangedEvent;

import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.log.Log2;

import app.kpi3.AbstractKpiMonitor;
import core.CubeWriter;
import app.kpi3.DateFilter;
import app.kpi3.EnumMappers;
import app.kpi3.EventKpiExtractor;
import app.kpi3.KpiCallback;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LoggingExecutor;
import app.kpi3.TbmDataPersister;
import app.kpi3.TransferConfig;



/**
 * KPI monitor for the radio bearer and network state of one SIM.
 *
 */
public class TbmRatHandler extends AbstractKpiMonitor {

    /**
     * Constructor
     *
     * @param key the SIM this handler monitors
     * @param tbmSpooler the TBM spooler
     * @param configuration the configuration
     * @param listener listener callback
     * @param executor the Executor
     * @param callback the results provider
     */

    public TbmRatHandler(SubscriptionInfo2 key, TbmDataPersister tbmSpooler, TransferConfig configuration, KpiProviderHost2 listener, LoggingExecutor executor, KpiCallback callback) {
        // All state lives in the base monitor; this class declares no fields of its own.
        super(key, tbmSpooler, configuration, listener, executor, callback);
    }

    /**
     * Delegates with the value from the configuration's getRetryCount() as the campaign id.
     */
    private void sendKpiList(List<EQKpiInterface> result, Bundle bundle)
    {
        sendKpiListWithCampaign(result, bundle, ((TransferConfig)monitorConfig).getRetryCount());
    }

    /**
     * Each entry gets the campaign id, this slot's SIM details and battery details before being
     * sent with the shared bundle; an empty list sends nothing.
     */
    private void sendKpiListWithCampaign(List<EQKpiInterface> result, Bundle bundle, int campaignId)
    {
        for (EQKpiInterface item : result)
        {
            // Entries must be EQKpiBase instances, otherwise the cast throws.
            EQKpiBase kpiBase = (EQKpiBase) item;
            kpiBase.setCampaignId(campaignId);
            settings.fillKpiForSim(server.getSlotIndex(), kpiBase.getSimInfos());
            // Set Battery informations
            settings.fillKpi(kpiBase.getBatteryInfoStart());
            // Send it
            sendKpi(kpiBase, bundle);
        }
    }

    /**
     * Builds a bearer event from the KPI's start technology; the extracted key is only logged, and
     * callers extract it again through getEventValue.
     */
    private RadioBearerChangedEvent initBearerEvent(EQTbmKpi currentKpi) {

        RadioBearerChangedEvent bearerChangeEvent = new RadioBearerChangedEvent(currentKpi.getRadioInfoStart().getTechnology(), server);

        String bearer = ((TransferConfig) monitorConfig).getExtras().get(EQKpiEvents.RADIO_BEARER_CHANGED).extractKey(bearerChangeEvent);

        Log2.verbose(TbmRatService.TAG, "[" + server.getSlotIndex() + "], First Init of Tbm Kpi : " + EQKpiEvents.RADIO_BEARER_CHANGED + " = " + bearer);

        return bearerChangeEvent;
    }

    private RadioNetstatChangedEvent initNetstatEvent(EQTbmKpi currentKpi) {

        // The previous status is fixed to UNKNOWN; only the current status comes from the KPI's
        // radio snapshot.
        RadioNetstatChangedEvent netstatChangeEvent = new RadioNetstatChangedEvent(NetworkStatus.UNKNOWN, currentKpi.getRadioBegin().getNetworkStatus(), server);

        String accessStat = ((TransferConfig) monitorConfig).getExtras().get(EQKpiEvents.RADIO_NETSTAT_CHANGED).extractKey(netstatChangeEvent);

        Log2.verbose(TbmRatService.TAG, "[" + server.getSlotIndex() + "], First Init of Tbm Kpi : " + EQKpiEvents.RADIO_NETSTAT_CHANGED + " = " + accessStat);

        return netstatChangeEvent;
    }

    /**
     * Send the data consolidated in the cubes
     */
    private void consolidateCubes() {
        // Without a listener there is no cube to read, so nothing is sent.
        if (listener != null) {
            Bundle bundle = new Bundle();
            // Only the result flag is set here, unlike the raw path in finalizeSession, which also
            // sets the spooler flag.
            bundle.putSerializable("isResult", true);
            Log2.verbose(TbmRatService.TAG, "Get data from cubes for consolidation");
            // Reads this slot's records with the configured cube query and sends them all under
            // the current campaign value.
            sendKpiList(listener.fetchRecords(server.getSlotIndex(), ((TransferConfig) this.monitorConfig).getCubeQuery()), bundle);
        }
    }

    /**
     * Get value of current event
     * @param type the event type
     * @param event the event
     * @return the value extracted from the event
     */
    private String getEventValue(EQKpiEvents type, EQKpiEventInterface event) {
        // Uses the extractor registered for the event type to turn an event into the stored string
        // value.
        return ((TransferConfig) monitorConfig).getExtras().get(type).extractKey(event);
    }

    /**
     * Finalize current session (save it + send to listener if needed)
     *
     * @param currentSession the current Kpi for finalization
     * @param beginTime the time of the event that ends the session
     * @param event the snapshot of the current values
     * @param isOff whether tracing is enabled
     * @param type the event type that ends the session
     */
    private void finalizeSession(EQTbmKpi currentSession, long beginTime, EQSnapshotKpi event, boolean isOff, EQKpiEvents type) {

        // The ending event type is recorded before the end snapshot is applied.
        currentSession.setEventId(type);

        // Set the duration
        long duration = beginTime - currentSession.getSessionId();
        // The session id acts as the start time here; for example, an event at 900 against a
        // session id of 1000 gives -100, and the duration is then left unset.
        if (duration >= 0) {
            currentSession.getTbmKpiPart().setDuration(duration);
        }

        Log2.verbose(TbmRatService.TAG, "[" + server.getSlotIndex() + "], finalizeSession with Event : " + type + ", kpi : " + currentSession);

        // Set current values
        snapshotFactory.setEndSnapshot(currentSession, event);

        // RAW mode sends the split entries individually; any other mode reports the aggregated
        // session.
        if (((TransferConfig) monitorConfig).getMode() == ReportMode.RAW) {

            ArrayList<EQKpiBase> splitForRawMode = splitSession(currentSession);
            // With the flag false, each split entry is posted directly with result and spooler
            // flags. With it true, the entries are handed to runAndWait with the GPS settings and
            // the ending event.
            if (!isOff) {

                // No Tracing
                Bundle bundle = new Bundle();
                bundle.putSerializable("isResult", true);
                bundle.putSerializable("isSpoolerEnabled", true);
                for (EQKpiBase kpiEntry : splitForRawMode) {
                    KpiEnvelopeDispatcher.postEnvelope(new KpiWrapper(kpiEntry, bundle), settings.getSettings());
                }
            } else {
                // Tracing
                runAndWait(((TransferConfig) monitorConfig).getSettings(), splitForRawMode, type);
            }

        } else {

            // Protected reasons are the ones followed by cube consolidation after the session is
            // stored.
            boolean protectedReason = isProtectionReason(type);
            if (!protectedReason) {
                Log2.info(TbmRatService.TAG, "Aggregate KPI: " + currentSession.formatKpi());
                notifyListener(currentSession, null);
            } else {
                // With no listener, a session ending for a protected reason is not reported at
                // all.
                if (listener != null) {
                    // A fresh KPI stamped with the current time, used only as a source of present
                    // radio state for replacing unknown values in the ending session.
                    EQTbmKpi specialKpi = new EQTbmKpi(TbmRatService.kpiType);
                    snapshotFactory.initIdentifiers(specialKpi, System.currentTimeMillis(), System.currentTimeMillis());
                    fillMissingValues(currentSession, specialKpi);
                    Log2.info(TbmRatService.TAG, "Aggregate KPI: " + currentSession.formatKpi());
                    // Consolidation runs on both error and success, so the cube contents are sent
                    // even when inserting this session fails.
                    notifyListener(currentSession, new ResultCallback() {
                        @Override
                        public void onError(String message) {
                            Log2.verbose(TbmRatService.TAG, "Data insert failed, " + message);
                            consolidateCubes();
                        }

                        @Override
                        public void onSuccess(DateFilter filter, long rowid) {
                            Log2.verbose(TbmRatService.TAG, "Data has been insert in the cube");
                            consolidateCubes();
                        }
                    });
                }
            }
        }
    }

    /**
     * Values are compared as strings against the codes stored in the session. A missing value
     * (null) is never replaced, since equals on it returns false.
     */
    private void fillMissingValues(EQTbmKpi currentSession, EQTbmKpi specialKpi) {

        String accessStat = currentSession.getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_NETSTAT_CHANGED.getCode());
        Log2.verbose(TbmRatService.TAG, "Check netstate value before pushing : " + accessStat);
        // A network status still at the UNKNOWN code is replaced by the status read from
        // specialKpi's radio snapshot.
        if (String.valueOf(EnumMappers.serviceStateToCode(NetworkStatus.UNKNOWN)).equals(accessStat)) {
            currentSession.getTbmKpiPart().addValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, getEventValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, initNetstatEvent(specialKpi)));
        }

        String bearer = currentSession.getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_BEARER_CHANGED.getCode());
        Log2.verbose(TbmRatService.TAG, "Check bearer value before pushing : " + bearer);
        // Both UNKNOWN and UNSUPPORTED bearer keys count as missing and are replaced from the
        // current technology.
        if (String.valueOf(EQNetworkType.UNKNOWN.getKey()).equals(bearer) || String.valueOf(EQNetworkType.UNSUPPORTED.getKey()).equals(bearer)) {
            currentSession.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, getEventValue(EQKpiEvents.RADIO_BEARER_CHANGED, initBearerEvent(specialKpi)));
        }
    }

    /**
     * handleEvent reads isActivityEnabled from these settings and passes it as the flag that
     * selects the runAndWait path in RAW mode.
     */
    @Override
    protected GpsConfiguration createCriteria() {
        return ((TransferConfig) monitorConfig).getSettings();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onKpiReady(long fireTime, EQSnapshotKpi event, EQTbmKpi kpi, boolean isOff, EQKpiEvents reason) {

        // With no KPI given, the persisted current session is finalized instead; if none exists,
        // nothing happens.
        EQTbmKpi currentSession = (null == kpi) ? kpiSource.loadRecentData() : kpi;

        if (currentSession != null) {
            finalizeSession(currentSession, fireTime, event, isOff, reason);
        }
    }



    /**
     * Creates a new session, initialised with the given values or with the current radio state.
     */
    @Override protected void onSnapshotDone(long fireTime, EQSnapshotKpi event, HashMap<Integer, String> currentValue) {

        Log2.verbose(TbmRatService.TAG, "[" + server.getSlotIndex() + "], initCurrentKpi(" + currentValue + ")");

        // Start and identifier times are both fireTime, so a later finalizeSession measures
        // duration from here. The session saved at the end replaces the previous current session.
        EQTbmKpi initSession = new EQTbmKpi(TbmRatService.kpiType);
        snapshotFactory.initIdentifiers(initSession, fireTime, fireTime);
        snapshotFactory.setStartSnapshot(initSession, event);

        // A non-empty map is copied entry by entry. handleEvent passes the previous session's
        // values, so every earlier value carries over into the new session.
        if ((null != currentValue) && (currentValue.size() > 0)) {
            Log2.verbose(TbmRatService.TAG, "[" + server.getSlotIndex() + "], Init the value with the current value ()");
            for (Map.Entry<Integer, String> initValue : currentValue.entrySet()) {
                initSession.getTbmKpiPart().getValues().put(initValue.getKey(), initValue.getValue());
            }
        } else {
            // No current values: initialise them from the radio state
            RadioBearerChangedEvent bearerChangeEvent = initBearerEvent(initSession);
            // Without carried values, both bearer and network status are read from the new
            // session's start snapshot.
            initSession.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, getEventValue(EQKpiEvents.RADIO_BEARER_CHANGED, bearerChangeEvent));

            RadioNetstatChangedEvent netstatChangeEvent = initNetstatEvent(initSession);
            initSession.getTbmKpiPart().addValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, getEventValue(EQKpiEvents.RADIO_NETSTAT_CHANGED, netstatChangeEvent));
        }

        // Update kpi Source
        kpiSource.saveCurrentData(initSession);
    }

    /**
     * Same name as the service's getName.
     */
    @Override protected String getTypeName() {
        return "TBM_RAT";
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void processResults(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results) {

        // We can retrieve the list
        Log2.verbose(TbmRatService.TAG, "[" + server.getSlotIndex() + "], onGpsCollectDone()");

        // Send KPI via listener
        for (AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents> item : results) {

            Log2.debug(TbmRatService.TAG, "[" + server.getSlotIndex() + "], Send KPI: " + item.getKey());
            Log2.warning(TbmRatService.TAG, "[" + server.getSlotIndex() + "], Event iD from Kpi : " + item.getValue());
            // No Tracing
            Bundle bundle = new Bundle();
            // The bundle is built per item but used only on the cube and sendKpi paths; reportKpi
            // ignores it.
            bundle.putSerializable("isResult", true);
            bundle.putSerializable("isSpoolerEnabled", true);

            if (((TransferConfig) monitorConfig).getMode() == ReportMode.AGGREGATED) {

                // In aggregated mode the alarm event triggers a full send of this slot's cube
                // records rather than the KPI itself.
                if (item.getValue() == EQKpiEvents.RESERVED_ALARM_TBM) {
                    if(listener != null)
                        sendKpiList(listener.fetchRecords(server.getSlotIndex(), ((TransferConfig) this.monitorConfig).getCubeQuery()), bundle);
                } else {
                    // Other events in aggregated mode go through reportKpi with no result
                    // callback.
                    reportKpi(item.getKey(), null);
                }
            } else {
                // Non-aggregated modes send each result directly.
                sendKpi(item.getKey(), bundle);
            }
        }

    }

    /**
     * Handles a radio event on the shared executor: updates the current session,
     * or finalizes it and starts a new one when the value changed.
     */
    protected void handleEvent(final EQKpiEvents type, EQKpiEvents reaction, final long eventTime, final EQKpiEventInterface eventFired, final EQSnapshotKpi snapshot) {

        // The event is only logged on the calling thread. Loading, comparing and saving the
        // session all happen inside the submitted task, so the caller returns at once.
        Log2.verbose(TbmRatService.TAG, "[" + server.getSlotIndex() + "] Event received: " + type + ", " + eventTime + ", " + eventFired);

        // On Shared executor
        executor.submit(new Runnable() {

            @Override
            public void run() {

                // On lance le traitement
                EventKpiExtractor extractor = ((TransferConfig) monitorConfig).getExtras().get(type);
                // This is the persisted current session; when it is null, the event starts a new
                // session instead of being compared.
                EQTbmKpi mainKpi = kpiSource.loadRecentData();

                // If a session is in progress
                if (mainKpi != null) {

                    // Event types without a registered extractor are ignored while a session
                    // exists.
                    if (extractor != null) {

                        // Set current values
                        snapshotFactory.setEndSnapshot(mainKpi, snapshot);

                        // WE just verify that if we have a lost of radio for bearer and that service state is no service or airplane -> we put UNKNOWN as bearer
                        String netState = mainKpi.getTbmKpiPart().getValues().get(EQKpiEvents.RADIO_NETSTAT_CHANGED.getCode());

                        // When the stored status is AIRPLANE or NO_SERVICE, the bearer is forced
                        // to UNKNOWN before comparing. A bearer event with any other value then
                        // counts as a change.
                        if ((netState != null) && ((String.valueOf(EnumMappers.serviceStateToCode(NetworkStatus.AIRPLANE)).equals(netState)) ||
                                String.valueOf(EnumMappers.serviceStateToCode(NetworkStatus.NO_SERVICE)).equals(netState))) {

                            //Add the value to the list
                            mainKpi.getTbmKpiPart().addValue(EQKpiEvents.RADIO_BEARER_CHANGED, String.valueOf(EQNetworkType.UNKNOWN.getKey()));
                        }

                        String newValue = extractor.extractKey(eventFired);
                        // Values are looked up by event code, the same key addValue and put use.
                        String currentValue = mainKpi.getTbmKpiPart().getValues().get(type.getCode());

                        // Compare it to the first event received
                        if (currentValue == null) {

                            // The first value of a type is stored without finalizing, so a session
                            // can gain values it started without.
                            Log2.info(TbmRatService.TAG, "[" + server.getSlotIndex() + "] Initialize the " + type + " with " + eventFired);

                            // Mise a jour de la valeur
                            mainKpi.getTbmKpiPart().getValues().put(type.getCode(), newValue);
                            kpiSource.saveCurrentData(mainKpi);

                        } else if (!currentValue.equals(newValue)) {

                            // Equal values fall through with no save and no new session.
                            Log2.info(TbmRatService.TAG, "[" + server.getSlotIndex() + "], Changes detected for " + type + " from " + currentValue + " to : " + newValue);

                            // finalize the session and send the KPI for this change
                            finalizeSession(mainKpi, eventTime, snapshot, createCriteria().isActivityEnabled(), type);

                            // Store the value + recreate a new Kpi
                            mainKpi.getTbmKpiPart().getValues().put(type.getCode(), newValue);
                            // The order matters. The session is finalized with the old value, then
                            // the new value goes into the same map, which seeds the next session.
                            // For example, if the bearer is stored as 3 and the event yields 5,
                            // the finalized session reports 3 and the new session starts with 5
                            // plus the other values.
                            onSnapshotDone(eventTime, snapshot, mainKpi.getTbmKpiPart().getValues());
                        }
                    }

                } else {
                    // No session yet: start a new one
                    onSnapshotDone(eventTime, snapshot, null);
                }
            }
        });
    }
}
