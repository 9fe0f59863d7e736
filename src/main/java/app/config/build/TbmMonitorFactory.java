/*
 * Builds three monitoring tasks, for battery, aggregate bearer and radio bearer, from the services
 * in the server's time-based monitoring section. Each create method first checks the same gate:
 * consent suspended, configuration present, access name allowed, section present and safe mode
 * disabled. It then scans the services for its kpi service name. On a match it builds the task
 * from buildGps, the service timer and an event map from a private helper. Otherwise it returns
 * the task type's no-argument default. The helpers build new maps on every call.
 */
package app.config.build;

import app.report.ReportMode;
import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.tbm.Service;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.kpi3.AccessFilter;
import app.kpi3.ConsentManager;
import app.kpi3.ConfigurationKey;
import app.kpi3.KeyedRuleSet;
import app.kpi3.KpiEventFilter;
import kpi.RuleEntry;
import app.kpi3.RuleMatch;
import app.kpi3.TransferConfig;

class TbmMonitorFactory extends BaseTbmFactory {
    TbmMonitorFactory(ServerConfiguration serverConfiguration, ConsentManager consentManager) {
        super(serverConfiguration, consentManager);
    }

    /**
     * Maps BATTERY_STATE_CHANGED to a filter whose set holds only BATTERY_POWER_MODE_CHANGE.
     */
    private HashMap batteryEventMap() {
        HashMap hashMap = new HashMap();
        HashSet hashSet = new HashSet();
        hashSet.add(EQKpiEvents.BATTERY_POWER_MODE_CHANGE);
        EQKpiEvents eventType = EQKpiEvents.BATTERY_STATE_CHANGED;
        hashMap.put(eventType, new KpiEventFilter(eventType, hashSet));
        return hashMap;
    }

    /**
     * Holds two entries: AGGREGATE_DATA_STATE_CHANGED with a null set, and
     * AGGREGATE_BEARER_CHANGED with a RuleMatch over six groups.
     */
    private HashMap aggregateBearerMap() {
        HashMap hashMap = new HashMap();
        EQKpiEvents eventType = EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED;
        hashMap.put(eventType, new KpiEventFilter(eventType, null));
        // Network type keys grouped by generation
        ArrayList arrayList = new ArrayList();
        // Each group also lists its own id among its keys, so 103 is in the "2G" group together
        // with 1 and 2.
        arrayList.add(new RuleEntry(103, "2G", new ArrayList() {
            {
                add(1);
                add(2);
                add(103);
            }
        }));
        arrayList.add(new RuleEntry(104, "3G", new ArrayList() {
            {
                add(3);
                add(8);
                add(9);
                add(10);
                add(15);
                add(30);
                add(104);
            }
        }));
        arrayList.add(new RuleEntry(105, "4G", new ArrayList() {
            {
                add(13);
                add(31);
                add(105);
            }
        }));
        arrayList.add(new RuleEntry(106, "5G", new ArrayList() {
            {
                add(80);
                add(106);
            }
        }));
        // Only this map has the "WIFI" group with id 100; radioBearerMap does not.
        arrayList.add(new RuleEntry(100, "WIFI", new ArrayList() {
            {
                add(100);
            }
        }));
        arrayList.add(new RuleEntry(0, "UNKNOWN", new ArrayList() {
            {
                // The unsupported network type's key is added next to the literal keys of the
                // "UNKNOWN" group.
                add(EQNetworkType.UNSUPPORTED.getKey());
                add(0);
                add(4);
                add(5);
                add(6);
                add(7);
                add(11);
                add(12);
                add(14);
            }
        }));
        EQKpiEvents bearerEventType = EQKpiEvents.AGGREGATE_BEARER_CHANGED;
        hashMap.put(bearerEventType, new RuleMatch(bearerEventType, null, arrayList));
        return hashMap;
    }

    /**
     * Same as aggregateBearerMap but keyed on RADIO_NETSTAT_CHANGED and RADIO_BEARER_CHANGED. It
     * has no WIFI group, so 100 belongs to none of its five groups.
     */
    private HashMap radioBearerMap() {
        HashMap hashMap = new HashMap();
        EQKpiEvents eventType = EQKpiEvents.RADIO_NETSTAT_CHANGED;
        hashMap.put(eventType, new KpiEventFilter(eventType, null));
        // Network type keys grouped by generation
        ArrayList arrayList = new ArrayList();
        arrayList.add(new RuleEntry(103, "2G", new ArrayList() {
            {
                add(1);
                add(2);
                add(103);
            }
        }));
        arrayList.add(new RuleEntry(104, "3G", new ArrayList() {
            {
                add(3);
                add(8);
                add(9);
                add(10);
                add(15);
                add(30);
                add(104);
            }
        }));
        arrayList.add(new RuleEntry(105, "4G", new ArrayList() {
            {
                add(13);
                add(31);
                add(105);
            }
        }));
        arrayList.add(new RuleEntry(106, "5G", new ArrayList() {
            {
                add(80);
                add(106);
            }
        }));
        arrayList.add(new RuleEntry(0, "UNKNOWN", new ArrayList() {
            {
                add(EQNetworkType.UNSUPPORTED.getKey());
                add(0);
                add(4);
                add(5);
                add(6);
                add(7);
                add(11);
                add(12);
                add(14);
            }
        }));
        EQKpiEvents bearerEventType = EQKpiEvents.RADIO_BEARER_CHANGED;
        hashMap.put(bearerEventType, new RuleMatch(bearerEventType, null, arrayList));
        return hashMap;
    }

    KeyedRuleSet createBatteryTask(AccessFilter accessFilter, SafeModeState configMode) {
        // The conditions short-circuit in order, so a null configuration stops the check before it
        // is dereferenced. If any condition fails, the default KeyedRuleSet is returned.
        if (this.monitor.isSuspended() && this.configuration != null && accessFilter.isNameAllowed("tbm_manager_battery") && this.configuration.getConfiguration().getTimebasedmonitoring() != null && configMode.equals(SafeModeState.DISABLED)) {
            for (Service service : this.configuration.getConfiguration().getTimebasedmonitoring().getService()) {
                // The first service named TBM_BATTERY wins and later duplicates are ignored.
                // isSuspended is always true at this point because the gate required it.
                if ("TBM_BATTERY".equals(service.getKpiservicename())) {
                    return new KeyedRuleSet(this.monitor.isSuspended(), buildGps(service.getGps()), service.getTimer().getTime(), batteryEventMap());
                }
            }
        }
        return new KeyedRuleSet();
    }

    ConfigurationKey createAggregateTask(AccessFilter accessFilter, SafeModeState configMode) {
        // Same gate as createBatteryTask, checked for "tbm_manager_dat"; it matches the service
        // TBM_BEARER_AGG.
        if (this.monitor.isSuspended() && this.configuration != null && accessFilter.isNameAllowed("tbm_manager_dat") && this.configuration.getConfiguration().getTimebasedmonitoring() != null && configMode.equals(SafeModeState.DISABLED)) {
            for (Service service : this.configuration.getConfiguration().getTimebasedmonitoring().getService()) {
                if ("TBM_BEARER_AGG".equals(service.getKpiservicename())) {
                    // service.getMode() indexes ReportMode.values(). A mode outside 0 to length-1
                    // throws ArrayIndexOutOfBoundsException, which is not caught here.
                    return new ConfigurationKey(this.monitor.isSuspended(), buildGps(service.getGps()), service.getTimer().getTime(), ReportMode.values()[service.getMode()], aggregateBearerMap(), this.configuration.getConfiguration().getCampaignid());
                }
            }
        }
        return new ConfigurationKey();
    }

    TransferConfig createBearerTask(AccessFilter accessFilter, SafeModeState configMode) {
        // Same gate, checked for "tbm_manager_rat"; it matches TBM_BEARER, uses radioBearerMap and
        // indexes ReportMode the same way.
        if (this.monitor.isSuspended() && this.configuration != null && accessFilter.isNameAllowed("tbm_manager_rat") && this.configuration.getConfiguration().getTimebasedmonitoring() != null && configMode.equals(SafeModeState.DISABLED)) {
            for (Service service : this.configuration.getConfiguration().getTimebasedmonitoring().getService()) {
                if ("TBM_BEARER".equals(service.getKpiservicename())) {
                    return new TransferConfig(this.monitor.isSuspended(), buildGps(service.getGps()), service.getTimer().getTime(), ReportMode.values()[service.getMode()], radioBearerMap(), this.configuration.getConfiguration().getCampaignid());
                }
            }
        }
        return new TransferConfig();
    }
}
