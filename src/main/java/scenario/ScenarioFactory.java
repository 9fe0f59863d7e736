/*
 * Builds a ScenarioRunner for the i-th SSM or OCM scenario held by the ScenarioManager. For OCM,
 * bundle options can rewrite the task config first: the iteration count, a sync flag that also
 * drops monitor configs, and an interval that replaces the last scan config. Any other mode
 * throws.
 */
package scenario;

import com.v3d.equalcore.external.EQServiceMode;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.BareScenarioConfig;
import app.config.MonitorConfig;
import app.dispatch.AlarmScheduler;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.ObjectPool;
import app.kpi3.PermissionChecker2;
import app.kpi3.TaskConfig3;
import config.step.ScanConfig;

abstract class ScenarioFactory {

    /**
     * The bundle is only used in OCM mode; SSM passes the manager's config through unchanged.
     */
    static ScenarioRunner createScenario(Context context, ScenarioManager scenarioManager, int i, EQServiceMode mode, Bundle bundle, ObjectPool objectPool, PermissionChecker2 permissionChecker2, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 kpiProviderHost2, List filters, Looper looper) {

        switch (mode) {
            case SSM:
                return new ScenarioRunner(
                        context,
                        scenarioManager.getSsmScenario(i),
                        mode,
                        objectPool,
                        permissionChecker2,
                        alarmScheduler,
                        managerRegistry,
                        kpiProviderHost2,
                        managerRegistry.getSurveyManager(),
                        filters,
                        looper
                );
            case OCM:
                TaskConfig3 taskConfig3 = scenarioManager.getOcmScenario(i);
                RoamingMode roamingMode = scenarioManager.getRoamingMode();
                return new ScenarioRunner(
                        context,
                        applyBundleOptions(taskConfig3, bundle, roamingMode),
                        mode,
                        objectPool,
                        permissionChecker2,
                        alarmScheduler,
                        managerRegistry,
                        kpiProviderHost2,
                        managerRegistry.getSurveyManager(),
                        filters,
                        looper
                );
            default:
                // Reached for any mode other than SSM and OCM.
                throw new UnsupportedOperationException("Can't get scenario list for unknown service mode (" + mode + ")");
        }
    }

    /**
     * With i above zero and at least two configs, the last config is swapped for a
     * BareScenarioConfig built from i: three configs with i of 60 give c1, c2 and then the bare
     * config. The counter starts at the list size, so only the final element sees 1.
     */
    static ArrayList<ScanConfig> limitRoaming(ArrayList<ScanConfig> scanConfigs, int i, RoamingMode roamingMode) {
        if (i > 0 && scanConfigs.size() > 1) {
            int timeout = scanConfigs.size();
            ArrayList<ScanConfig> scanConfigArrayList = new ArrayList<>(timeout);
            for (ScanConfig config : scanConfigs) {
                if (timeout > 1) {
                    scanConfigArrayList.add(config);
                } else {
                    scanConfigArrayList.add(new BareScenarioConfig(i, roamingMode));
                }
                timeout--;
            }
            return scanConfigArrayList;
        }
        // Otherwise the same list instance is returned, not a copy.
        return scanConfigs;
    }

    private static ArrayList<ScanConfig> filterOutTypes(ArrayList<ScanConfig> scanConfigs, boolean filterMonitors) {
        // The list is always copied, so removals never touch the caller's list.
        ArrayList<ScanConfig> filtered = new ArrayList<>(scanConfigs);
        if (filterMonitors) {
            Iterator<ScanConfig> iterator = filtered.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof MonitorConfig) {
                    iterator.remove();
                }
            }
        }
        return filtered;
    }

    private static TaskConfig3 applyBundleOptions(TaskConfig3 config, Bundle bundle, RoamingMode roamingMode) {
        // A null bundle or a non-overridable config leaves the config untouched.
        if (bundle == null || !config.isOverridable()) {
            return config;
        }
        boolean sync = bundle.getBoolean("com.v3d.eqcore.sync", false);
        int iteration = bundle.getInt("com.v3d.eqcore.iteration", config.getIteration());
        // The default of -1 fails limitRoaming's i > 0 test, so the scan configs keep their
        // original order and content unless an interval is given.
        int interval = bundle.getInt("com.v3d.eqcore.interval", -1);
        // Only the iteration, the sync flag and the scan config list change; every other field is
        // copied from the original config.
        return new TaskConfig3(
                config.getId(),
                config.isOverridable(),
                iteration,
                config.isEnabled(),
                config.getName(),
                sync,
                config.getStartDelay(),
                filterOutTypes(limitRoaming(config.getScanConfigs(), interval, roamingMode), sync),
                config.getLocationSettings(),
                config.getBatterySettings(),
                config.getNetworkSettings(),
                config.getEndDate(),
                config.getVersion()
        );
    }
}
