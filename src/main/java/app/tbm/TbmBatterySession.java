/*
 * Tracks battery state as a running KPI whose per-key values are kept in the monitor's kpiSource
 * store. Each event is handled on the executor: it loads the current KPI and extracts the event's
 * value with the configured EventKpiExtractor. When the value changes, or a mapped sub-event
 * arrives, it closes the current KPI through finalizeSession and opens the next through
 * onSnapshotDone, copying the value map forward. finalizeSession sets the duration and end
 * snapshot, splits the KPI, and then either posts each part directly or hands the parts to
 * runAndWait. processResults sends collected results through sendKpi.
 */
package app.tbm;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.kpi3.SubscriptionInfo2;
import android.os.Bundle;

import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.log.Log2;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import app.provider2.ProtocolType;

import app.kpi3.AbstractKpiMonitor;
import app.kpi3.EventKpiExtractor;
import app.kpi3.KeyedRuleSet;
import app.kpi3.KpiEnvelopeDispatcher;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiWrapper;
import app.kpi3.LoggingExecutor;
import app.kpi3.TbmDataPersister;

public class TbmBatterySession extends AbstractKpiMonitor {
    public TbmBatterySession(SubscriptionInfo2 creator, TbmDataPersister parent, KeyedRuleSet config,
                             KpiProviderHost2 registry, LoggingExecutor executor) {
        super(creator, parent, config, registry, executor, null);
    }

    @Override
    protected String getTypeName() {
        return "TBM_BATTERY";
    }

    @Override
    protected GpsConfiguration createCriteria() {
        // The same settings object feeds the runAndWait call in finalizeSession, and its
        // isActivityEnabled flag chooses how finalized KPIs are sent.
        return ((KeyedRuleSet) this.monitorConfig).getSettings();
    }

    @Override
    protected void onKpiReady(long timestamp, EQSnapshotKpi kpi, EQTbmKpi createdKpi, boolean flag, EQKpiEvents eventType) {
        // When no KPI is passed, the last stored one is finalized instead; with none stored,
        // nothing happens.
        if (createdKpi == null) {
            createdKpi = this.kpiSource.loadRecentData();
        }

        if (createdKpi != null) {
            this.finalizeSession(createdKpi, timestamp, kpi, flag, eventType);
        }
    }

    @Override
    protected void onSnapshotDone(long startTime, EQSnapshotKpi kpi, final HashMap validValues) {
        Log2.verbose("V3D-EQ-TBM_BATTERY", "initCurrentKpi(" + validValues + ")");
        // Both identifiers passed to initIdentifiers are startTime, the time of the event that
        // opened this KPI.
        final EQTbmKpi created = new EQTbmKpi(ProtocolType.TBM_BATTERY);
        this.snapshotFactory.initIdentifiers(created, startTime, startTime);
        this.snapshotFactory.setStartSnapshot(created, kpi);

        // A null map starts the KPI empty; otherwise every entry is copied, so keys must be
        // Integer and values String or the casts fail. Passing another KPI's value map carries its
        // state into this one.
        if (validValues != null) {
            Log2.verbose("V3D-EQ-TBM_BATTERY", "Init the value with the current value ()");

            for (Map.Entry entry : (Set<Map.Entry>) validValues.entrySet()) {
                created.getTbmKpiPart().getValues().put((Integer) entry.getKey(), (String) entry.getValue());
            }
        }

        this.kpiSource.saveCurrentData(created);
    }

    protected void onEventReceived(final EQKpiEvents eventType, final EQKpiEvents changes, final long time,
                                   final EQKpiEventInterface eventInfo, final EQSnapshotKpi snapshot) {
        Log2.verbose("V3D-EQ-TBM_BATTERY", "Event received: " + eventType + ", " + changes + ", " + time + ", " + eventInfo);
        // All work happens on the executor, so the caller returns at once, and the stored KPI is
        // read and written off the calling thread.
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Only event types with an extractor in the config entries are compared; once a
                // current KPI exists, other types are ignored.
                EventKpiExtractor kpiInfo = (EventKpiExtractor) ((KeyedRuleSet) TbmBatterySession.this.monitorConfig)
                        .getEntries()
                        .get(eventType);
                EQTbmKpi currentKpi = TbmBatterySession.this.kpiSource.loadRecentData();
                if (currentKpi != null) {
                    if (kpiInfo != null) {
                        // The end snapshot is updated on every matched event, whether its value
                        // changed or not.
                        TbmBatterySession.this.snapshotFactory.setEndSnapshot(currentKpi, snapshot);
                        String oldValue = (String) currentKpi.getTbmKpiPart().getValues().get(eventType.getKey());
                        String newValue = kpiInfo.extractKey(eventInfo);
                        // A mapped sub-event always closes the current KPI and reopens one with
                        // the same values, whatever newValue is.
                        if (changes != null) {
                            Log2.info("V3D-EQ-TBM_BATTERY", "Subevent changes detected, consolidate KPI");
                            TbmBatterySession.finalizeFromOuter(TbmBatterySession.this,
                                    currentKpi, time, snapshot,
                                    TbmBatterySession.this.createCriteria().isActivityEnabled(),
                                    eventType);
                            TbmBatterySession.this.onSnapshotDone(time, snapshot, currentKpi.getTbmKpiPart().getValues());
                        } else if (oldValue == null) {
                            Log2.info("V3D-EQ-TBM_BATTERY", "["
                                    + TbmBatterySession.this.server.getId()
                                    + "] Initialize the "
                                    + String.valueOf(eventType)
                                    + " with "
                                    + String.valueOf(eventInfo));
                            currentKpi.getTbmKpiPart().getValues().put(eventType.getKey(), newValue);
                            TbmBatterySession.this.kpiSource.saveCurrentData(currentKpi);
                        } else if (!oldValue.equals(newValue)) {
                            Log2.info("V3D-EQ-TBM_BATTERY", "["
                                    + TbmBatterySession.this.server.getId()
                                    + "], Changes detected for "
                                    + String.valueOf(eventType)
                                    + " from "
                                    + oldValue
                                    + " to : "
                                    + newValue);
                            TbmBatterySession.finalizeFromOuter(TbmBatterySession.this,
                                    currentKpi, time, snapshot,
                                    TbmBatterySession.this.createCriteria().isActivityEnabled(),
                                    eventType);
                            currentKpi.getTbmKpiPart().getValues().put(eventType.getKey(), newValue);
                            TbmBatterySession.this.onSnapshotDone(time, snapshot, currentKpi.getTbmKpiPart().getValues());
                        }
                    }
                } else {
                    // With no current KPI, an empty one is started at this event's time; the
                    // event's own value is not recorded, so the next event of this type
                    // initializes it.
                    TbmBatterySession.this.onSnapshotDone(time, snapshot, null);
                }
            }
        });
    }

    /**
     * Duration is set only when reason is not earlier than the session id, and it runs to
     * reason. Example: session id 1000, reason 1500 gives 500.
     */
    private void finalizeSession(EQTbmKpi moment, long reason, EQSnapshotKpi kpi, boolean spoolerEnabled,
                                 EQKpiEvents eventType) {
        // The triggering event is stamped on the KPI before it is measured and split.
        moment.setEventId(eventType);
        if (reason - moment.getSessionId() >= 0L) {
            moment.getTbmKpiPart().setDuration(reason - moment.getSessionId());
        }

        Log2.verbose("V3D-EQ-TBM_BATTERY", "finalizeSession with Event : " + eventType + ", kpi : " + moment);
        this.snapshotFactory.setEndSnapshot(moment, kpi);
        // Each KPI returned by splitSession is dispatched below.
        ArrayList<EQKpiBase> result = this.splitSession(moment);
        // With activity disabled, each part is posted at once as a KpiWrapper carrying isResult
        // and isSpoolerEnabled extras; with it enabled, the parts go to runAndWait together with
        // the event type.
        if (!spoolerEnabled) {
            Bundle extra = new Bundle();
            extra.putSerializable("isResult", true);
            extra.putSerializable("isSpoolerEnabled", true);
            for (EQKpiBase ready : result) {
                KpiWrapper wrapper = new KpiWrapper(ready, extra);
                KpiEnvelopeDispatcher.postEnvelope(wrapper, this.settings.getSettings());
            }
        } else {
            this.runAndWait(((KeyedRuleSet) this.monitorConfig)
                    .getSettings(), result, eventType);
        }
    }

    @Override
    protected void processResults(List validValues) {
        Log2.verbose("V3D-EQ-TBM_BATTERY", "[" + this.server.getId() + "], gpsCollectDone()");

        // Each entry's key must be an EQKpiBase to be sent; its value is only logged as the event
        // id.
        for (AbstractMap.SimpleEntry entry : (List<AbstractMap.SimpleEntry>) validValues) {
            Log2.debug("V3D-EQ-TBM_BATTERY", "[" + this.server.getId() + "], Send KPI: " + entry.getKey());
            Log2.warning("V3D-EQ-TBM_BATTERY", "[" + this.server.getId() + "], Event iD from Kpi : " + (entry.getValue()));

            Bundle info = new Bundle();
            info.putSerializable("isResult", Boolean.TRUE);
            info.putSerializable("isSpoolerEnabled", Boolean.TRUE);
            this.sendKpi((EQKpiBase) entry.getKey(), info);
        }

    }

    /**
     * Static bridge used by the Runnable in onEventReceived to call the private finalizeSession on
     * a given session.
     */
    static void finalizeFromOuter(
            TbmBatterySession self,
            EQTbmKpi kpi,
            long time,
            EQSnapshotKpi snapshot,
            boolean flag,
            EQKpiEvents event) {
        self.finalizeSession(kpi ,time, snapshot, flag, event);
    }
}
