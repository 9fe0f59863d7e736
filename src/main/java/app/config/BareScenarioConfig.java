/*
 * Configuration for a scenario that builds a PauseStepExecutor and carries nothing beyond the
 * shared base settings except a sample count. The executor receives this object itself, so it
 * reads the count through getSampleCount while it runs.
 */
package app.config;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.List;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.dispatch.AlarmScheduler;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PauseStepExecutor;
import app.kpi3.PermissionChecker2;
import app.provider2.ProtocolType;
import app.scenario.kind.PauseConfig;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;

/**
 * A config type that creates a PauseStepExecutor.
 *
 */

public class BareScenarioConfig extends ScenarioConfig implements PauseConfig {
    /**
     * Fixed at construction and not range-checked, so zero or negative counts pass through
     * unchanged.
     */
    private final int sampleCount;

    /**
     * Always enabled and never repeating, with fresh empty target and filter lists and new
     * GpsConfiguration. Only the sample count and roaming mode can vary.
     */
    public BareScenarioConfig(int sampleCount, RoamingMode roamingMode) {
        super(true, false, new ArrayList(), new ArrayList(), new GpsConfiguration(), roamingMode);
        this.sampleCount = sampleCount;
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker terminationChecker, PermissionChecker2 permissionChecker, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 providerHost2, List list, Looper looper) {
        // The permission checker is not handed on; the executor gets this config, the scheduler,
        // termination checker, registry, provider host, list and looper.
        return new PauseStepExecutor(context, this, alarmScheduler, terminationChecker, managerRegistry, providerHost2, list, looper);
    }

    public int getSampleCount() {
        return sampleCount;
    }

    @Override
    public ProtocolType getService() {
        // No ProtocolType is reported for this scenario, so any caller that dereferences the
        // service of a config must allow for null.
        return null;
    }

    @Override
    public boolean isMultiSim() {
        return false;
    }
}
