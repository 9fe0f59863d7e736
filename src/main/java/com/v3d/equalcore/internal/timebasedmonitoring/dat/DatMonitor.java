package com.v3d.equalcore.internal.timebasedmonitoring.dat;

import android.os.Bundle;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.kpi3.AbstractKpiMonitor;
import app.kpi3.AggregationLevel;
import app.kpi3.ConfigurationKey;
import app.kpi3.DataCube;
import app.kpi3.DateFilter;
import app.kpi3.EventKpiExtractor;
import app.kpi3.KpiCallback;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LoggingExecutor;
import app.kpi3.SubscriptionInfo2;
import app.kpi3.TbmDataPersister;
import app.provider2.ProtocolType;
import app.report.ReportMode;
import util.log.Log2;

/**
 * KPI monitor of the aggregate bearer and data state of one SIM (the "tbm_manager_dat" task). A
 * session lasts while every watched value stays the same; a change closes it and opens the next
 * one. In RAW mode closed sessions are sent, split per day; in AGGREGATED mode they go to the DAT
 * cube (the KpiCallback), whose daily rows are sent on a protection reason or an alarm.
 */
public class DatMonitor extends AbstractKpiMonitor {

    private static final String TAG = "V3D-EQ-TBM_DAT";

    public DatMonitor(SubscriptionInfo2 server, TbmDataPersister kpiSource, ConfigurationKey configuration, KpiProviderHost2 settings, LoggingExecutor executor, KpiCallback listener) {
        super(server, kpiSource, configuration, settings, executor, listener);
    }

    @Override
    protected GpsConfiguration createCriteria() {
        return ((ConfigurationKey) monitorConfig).getConfig();
    }

    @Override
    protected String getTypeName() {
        return "TBM_DAT";
    }

    @Override
    protected void onKpiReady(long fireTime, EQSnapshotKpi event, EQTbmKpi kpi, boolean isOff, EQKpiEvents reason) {
        EQTbmKpi session = (kpi == null) ? kpiSource.loadRecentData() : kpi;
        if (session != null) {
            finalizeSession(session, fireTime, event, isOff, reason);
        }
    }

    @Override
    protected void onSnapshotDone(long fireTime, EQSnapshotKpi event, HashMap<Integer, String> currentValues) {
        EQTbmKpi session = new EQTbmKpi(ProtocolType.TBM_BEARER_AGG);
        snapshotFactory.initIdentifiers(session, fireTime, fireTime);
        snapshotFactory.setStartSnapshot(session, event);
        if (currentValues != null) {
            session.getTbmKpiPart().getValues().putAll(currentValues);
        }
        kpiSource.saveCurrentData(session);
    }

    /**
     * Handles an aggregate event on the executor: the first value of a type is stored in the
     * session; a changed value closes the session and opens a new one with the current values.
     */
    public void processEvent(final EQKpiEvents type, EQKpiEvents reaction, final long eventTime, final EQKpiEventInterface eventFired, final EQSnapshotKpi snapshot) {
        Log2.verbose(TAG, "[" + server.getSlotIndex() + "] Event received: " + type + ", " + eventTime + ", " + eventFired);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                EventKpiExtractor extractor = (EventKpiExtractor) ((HashMap) ((ConfigurationKey) monitorConfig).getParams()).get(type);
                if (extractor == null) {
                    return;
                }
                String newValue = extractor.extractKey(eventFired);
                EQTbmKpi session = kpiSource.loadRecentData();
                HashMap<Integer, String> values = new HashMap<>();
                if (session != null) {
                    snapshotFactory.setEndSnapshot(session, snapshot);
                    String currentValue = session.getTbmKpiPart().getValues().get(type.getCode());
                    if (currentValue == null) {
                        session.getTbmKpiPart().getValues().put(type.getCode(), newValue);
                        kpiSource.saveCurrentData(session);
                        return;
                    }
                    if (currentValue.equals(newValue)) {
                        return;
                    }
                    Log2.info(TAG, "[" + server.getSlotIndex() + "], Changes detected for " + type + " from " + currentValue + " to : " + newValue);
                    finalizeSession(session, eventTime, snapshot, createCriteria().isActivityEnabled(), type);
                    values = session.getTbmKpiPart().getValues();
                }
                values.put(type.getCode(), newValue);
                onSnapshotDone(eventTime, snapshot, values);
            }
        });
    }

    private void finalizeSession(EQTbmKpi session, long endTime, EQSnapshotKpi event, boolean isOff, EQKpiEvents type) {
        session.setEventId(type);
        long duration = endTime - session.getSessionId();
        if (duration >= 0) {
            session.getTbmKpiPart().setDuration(duration);
        }
        snapshotFactory.setEndSnapshot(session, event);
        if (((ConfigurationKey) monitorConfig).getRat() == ReportMode.RAW) {
            ArrayList<EQKpiBase> parts = splitSession(session);
            if (isOff) {
                runAndWait(createCriteria(), parts, type);
            } else {
                for (EQKpiBase part : parts) {
                    sendKpi(part, resultBundle());
                }
            }
        } else if (!isProtectionReason(type)) {
            notifyListener(session, null);
        } else {
            // The cube's rows are sent once this session is in it, whether the insert worked or not.
            notifyListener(session, new DataCube.ResultCallback() {
                @Override
                public void onError(String message) {
                    Log2.verbose(TAG, "Data insert failed, " + message);
                    sendCubeRecords();
                }

                @Override
                public void onSuccess(DateFilter filter, long rowid) {
                    sendCubeRecords();
                }
            });
        }
    }

    /**
     * Sends the DAT cube's daily rows of this SIM, with the campaign id and SIM and battery
     * information.
     */
    private void sendCubeRecords() {
        if (listener == null) {
            return;
        }
        for (Object record : listener.fetchRecords(server.getSlotIndex(), AggregationLevel.DAY.ordinal())) {
            EQKpiBase kpi = (EQKpiBase) record;
            kpi.setCampaignId(((ConfigurationKey) monitorConfig).getLevel());
            settings.fillKpiForSim(server.getSlotIndex(), kpi.getSimInfos());
            settings.fillKpi(kpi.getBatteryInfoStart());
            sendKpi(kpi, resultBundle());
        }
    }

    private static Bundle resultBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", true);
        bundle.putSerializable("isSpoolerEnabled", true);
        return bundle;
    }

    @Override
    protected void processResults(List<AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents>> results) {
        for (AbstractMap.SimpleEntry<EQKpiBase, EQKpiEvents> item : results) {
            if (((ConfigurationKey) monitorConfig).getRat() != ReportMode.AGGREGATED) {
                sendKpi(item.getKey(), resultBundle());
            } else if (item.getValue() == EQKpiEvents.RESERVED_ALARM_TBM) {
                sendCubeRecords();
            } else {
                reportKpi(item.getKey(), null);
            }
        }
    }
}
