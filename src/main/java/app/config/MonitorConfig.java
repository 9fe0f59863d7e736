/*
 * Scenario configuration for monitoring that needs no caller input. It fixes the base settings to
 * enabled, not repeating, with empty target and filter lists and a fresh GPS configuration, and
 * keeps only the roaming mode. Its executor is a MonitorScenario that receives this config
 * together with the caller's scheduler, checker, registry, host, list and looper.
 */
package app.config;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.dispatch.AlarmScheduler;
import app.provider2.ProtocolType;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import monitor.MonitorScenario;
import scenarioconfig.MonitorScenarioConfig;

public class MonitorConfig extends ScenarioConfig implements MonitorScenarioConfig {
    public MonitorConfig(RoamingMode roamingMode) {
        super(true, false, new ArrayList(), new ArrayList(), new GpsConfiguration(), roamingMode);
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker kpiTerminationChecker, PermissionChecker2 permissionChecker2, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 kpiProviderHost2, List list, Looper looper) {
        return new MonitorScenario(context, this, alarmScheduler, kpiTerminationChecker, managerRegistry, kpiProviderHost2, list, looper);
    }

    @Override
    public ProtocolType getService() {
        // No protocol type is tied to this scenario, so callers get null here rather than a
        // ProtocolType value.
        return null;
    }

    @Override
    public boolean isMultiSim() {
        return true;
    }
}
