/*
 * Turns the time-based monitoring section of a server configuration into bearer, battery and
 * aggregated-bearer configs. Each create method passes five gates in order: report data enabled, a
 * non-null server config, a product feature flag, a non-null monitoring section, and safe mode
 * DISABLED. It then uses the first service whose name matches, copying its GPS setting and timer.
 * The bearer types also copy the collect mode and campaign id, and every type gets an event map
 * from a private helper. If a gate fails or no service matches, the no-argument config is
 * returned. serverConfig and reportSettings are handed to the superclass constructor.
 */
package com.v3d.equalcore.internal.configuration.merger.full;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.tbm.Service;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.timebasedmonitoring.TbmCollectMode;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import core.TbmBatteryConfig;
import core.NetworkTechnology;
import core.BearerEventConfig;
import core.KpiEventConfig;
import core.TbmBearerAggConfig;
import core.ReportSettings;
import core.ProductFlavor;
import core.TbmBearerConfig;

class TbmConfigMerger extends ConnectionStatistics {


    /**
     * serverConfig may be null; each create method checks it before use.
     */
    TbmConfigMerger(ServerConfiguration serverConfig, ReportSettings reportSettings) {
        super(serverConfig, reportSettings);
    }

    TbmBearerConfig createBearerConfig(ProductFlavor featureProductFlavor,
                                                 SafeModeState safeModeState) {
        // The order of the && tests matters: serverConfig is checked for null before
        // getConfiguration is called, so a null config falls through to the default instead of
        // throwing.
        if (reportSettings.isReportDataEnabled()
                && serverConfig != null
                && featureProductFlavor.hasFeature("tbm_manager_rat")
                && serverConfig.getConfiguration().getTimebasedmonitoring() != null
                && safeModeState.equals(SafeModeState.DISABLED)) {
            // Only the first service named TBM_BEARER is used; any later one with the same name is
            // never read.
            for (Service service : serverConfig.getConfiguration().getTimebasedmonitoring().getService()) {
                if ("TBM_BEARER".equals(service.getKpiservicename())) {
                    // getMode indexes TbmCollectMode.values(), so 0 selects the first constant,
                    // and any value outside the enum's range throws
                    // ArrayIndexOutOfBoundsException.
                    return new TbmBearerConfig(reportSettings.isReportDataEnabled(),
                            convertGps(service.getGps()),
                            service.getTimer().getTime(),
                            TbmCollectMode.values()[service.getMode()],
                            buildRadioBearerEventMap(),
                            serverConfig.getConfiguration().getCampaignid());
                }
            }
        }

        // Reached when any gate fails or no service is named TBM_BEARER.
        return new TbmBearerConfig();
    }

    TbmBatteryConfig createBatteryConfig(ProductFlavor featureProductFlavor, SafeModeState safeModeState) {
        // Same gates as the bearer config but with the battery feature flag. The battery config
        // takes no collect mode and no campaign id.
        if (reportSettings.isReportDataEnabled()
                && serverConfig != null
                && featureProductFlavor.hasFeature("tbm_manager_battery")
                && serverConfig.getConfiguration().getTimebasedmonitoring() != null
                && safeModeState.equals(SafeModeState.DISABLED)) {
            for (Service service : serverConfig.getConfiguration().getTimebasedmonitoring().getService()) {
                if ("TBM_BATTERY".equals(service.getKpiservicename())) {
                    return new TbmBatteryConfig(reportSettings.isReportDataEnabled(),
                            convertGps(service.getGps()),
                            service.getTimer().getTime(),
                            buildBatteryEventMap());
                }
            }
        }

        return new TbmBatteryConfig();
    }

    TbmBearerAggConfig createBearerAggConfig(ProductFlavor featureProductFlavor,
                                               SafeModeState safeModeState) {
        // Gated by the tbm_manager_dat feature flag, and matched on TBM_BEARER_AGG.
        if (reportSettings.isReportDataEnabled()
                && serverConfig != null
                && featureProductFlavor.hasFeature("tbm_manager_dat")
                && serverConfig.getConfiguration().getTimebasedmonitoring() != null
                && safeModeState.equals(SafeModeState.DISABLED)) {
            for (Service service : serverConfig.getConfiguration().getTimebasedmonitoring().getService()) {
                if ("TBM_BEARER_AGG".equals(service.getKpiservicename())) {
                    // The mode is again used as an index into TbmCollectMode.values(), with the
                    // same range rule as the bearer config.
                    return new TbmBearerAggConfig(reportSettings.isReportDataEnabled(),
                            convertGps(service.getGps()),
                            service.getTimer().getTime(),
                            TbmCollectMode.values()[service.getMode()],
                            buildBearerAggEventMap(),
                            serverConfig.getConfiguration().getCampaignid());
                }
            }
        }

        // Default aggregated config, returned when a gate fails or no service has the
        // TBM_BEARER_AGG name.
        return new TbmBearerAggConfig();
    }

    /**
     * Builds a two-entry map: a plain config for data-state changes, and a bearer config that
     * sorts raw network codes into six technology groups. Each group's own id also appears in its
     * code list; for example, 103 falls in 2G. A new map and new lists are created on every call.
     */
    private HashMap buildBearerAggEventMap() {
        HashMap mEventMap = new HashMap<>();
        EQKpiEvents mEQKpiEvents = EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED;
        mEventMap.put(mEQKpiEvents, new KpiEventConfig(mEQKpiEvents, null));

        ArrayList<NetworkTechnology> mNetworkTech = new ArrayList<>();
        mNetworkTech.add(new NetworkTechnology(103, "2G", new ArrayList<Integer>() {{
            add(1);
            add(2);
            add(103);
        }}));
        mNetworkTech.add(new NetworkTechnology(104, "3G", new ArrayList<Integer>() {{
            add(3);
            add(8);
            add(9);
            add(10);
            add(15);
            add(30);
            add(104);
        }}));
        mNetworkTech.add(new NetworkTechnology(105, "4G", new ArrayList<Integer>() {{
            add(13);
            add(31);
            add(105);
        }}));
        mNetworkTech.add(new NetworkTechnology(106, "5G", new ArrayList<Integer>() {{
            add(80);
            add(106);
        }}));
        // Only this aggregated map has a WIFI group; the radio bearer map has five groups.
        mNetworkTech.add(new NetworkTechnology(100, "WIFI", new ArrayList<Integer>() {{
            add(100);
        }}));
        // The UNKNOWN group, with id 0, also takes the key of EQNetworkType.UNSUPPORTED alongside
        // its listed codes.
        mNetworkTech.add(new NetworkTechnology(0, "UNKNOWN", new ArrayList<Integer>() {{
            add(EQNetworkType.UNSUPPORTED.getKey());
            add(0);
            add(4);
            add(5);
            add(6);
            add(7);
            add(11);
            add(12);
            add(14);
        }}));


        EQKpiEvents mEQKpiEventsBearer = EQKpiEvents.AGGREGATE_BEARER_CHANGED;
        mEventMap.put(mEQKpiEventsBearer, new BearerEventConfig(mEQKpiEventsBearer, null, mNetworkTech));

        return mEventMap;
    }

    /**
     * Same shape as the aggregated map, keyed on RADIO_NETSTAT_CHANGED and RADIO_BEARER_CHANGED,
     * with no WIFI group. The group lists are written out separately in each builder, so editing
     * one leaves the other unchanged.
     */
    private HashMap buildRadioBearerEventMap() {
        HashMap mEventMap = new HashMap<>();
        EQKpiEvents mEQKpiEvents = EQKpiEvents.RADIO_NETSTAT_CHANGED;
        mEventMap.put(mEQKpiEvents, new KpiEventConfig(mEQKpiEvents, null));
        ArrayList<NetworkTechnology> mNetworkTech = new ArrayList<>();
        mNetworkTech.add(new NetworkTechnology(103, "2G", new ArrayList<Integer>() {{
            add(1);
            add(2);
            add(103);
        }}));
        mNetworkTech.add(new NetworkTechnology(104, "3G", new ArrayList<Integer>() {{
            add(3);
            add(8);
            add(9);
            add(10);
            add(15);
            add(30);
            add(104);
        }}));
        mNetworkTech.add(new NetworkTechnology(105, "4G", new ArrayList<Integer>() {{
            add(13);
            add(31);
            add(105);
        }}));
        mNetworkTech.add(new NetworkTechnology(106, "5G", new ArrayList<Integer>() {{
            add(80);
            add(106);
        }}));
        mNetworkTech.add(new NetworkTechnology(0, "UNKNOWN", new ArrayList<Integer>() {{
            add(EQNetworkType.UNSUPPORTED.getKey());
            add(0);
            add(4);
            add(5);
            add(6);
            add(7);
            add(11);
            add(12);
            add(14);
        }}));

        EQKpiEvents mEQKpiEventsBearer = EQKpiEvents.RADIO_BEARER_CHANGED;
        mEventMap.put(mEQKpiEventsBearer, new BearerEventConfig(mEQKpiEventsBearer, null, mNetworkTech));

        return mEventMap;
    }

    /**
     * A single entry for battery state changes, whose config excludes BATTERY_POWER_MODE_CHANGE.
     * The exclusion set is built fresh on each call.
     */
    private HashMap buildBatteryEventMap() {
        HashMap<EQKpiEvents, KpiEventConfig> mEventMap = new HashMap<>();

        HashSet<EQKpiEvents> excludedEvents = new HashSet<>();
        excludedEvents.add(EQKpiEvents.BATTERY_POWER_MODE_CHANGE);

        EQKpiEvents mEQKpiEvents = EQKpiEvents.BATTERY_STATE_CHANGED;
        mEventMap.put(mEQKpiEvents, new KpiEventConfig(mEQKpiEvents, excludedEvents));
        return mEventMap;
    }
}
