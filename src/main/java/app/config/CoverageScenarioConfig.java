/*
 * Configuration for the coverage scenario. It passes its enabled flag, targets, filters, GPS
 * settings and roaming mode to the base class, and builds a CoverageKpiTask when run.
 */
package app.config;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.List;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.dispatch.AlarmScheduler;
import app.kpi3.CoverageKpiTask;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.provider2.ProtocolType;
import app.scenario.kind.CoverageConfig;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;

public class CoverageScenarioConfig extends ScenarioConfig implements CoverageConfig {
    public CoverageScenarioConfig(boolean enabled, List targets, List filters, GpsConfiguration settings, RoamingMode roamingMode) {
        // Repeat is always false here, so isActive on this config always reports false.
        super(enabled, false, targets, filters, settings, roamingMode);
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker terminationChecker, PermissionChecker2 permissionChecker, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 providerHost2, List list, Looper looper) {
        // Among the executors built by these configs, only this one is also given the permission
        // checker, as its last argument.
        return new CoverageKpiTask(context, this, alarmScheduler, terminationChecker, managerRegistry, providerHost2, list, looper, permissionChecker);
    }

    @Override
    public boolean isMultiSim() {
        // Reported as single-SIM, unlike the FTP, HTTP, ping, scoring and shooter configs.
        return false;
    }

    @Override
    public ProtocolType getService() {
        return ProtocolType.COVERAGE;
    }
}
