/*
 * Configuration for a ping scenario that carries one target string and a count on top of the base
 * settings. createExecutor hands it to a PingTask.
 */
package app.config;

import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.List;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import app.dispatch.AlarmScheduler;
import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.kpi3.PingTask;
import app.provider2.ProtocolType;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;

public class PingScenarioConfig extends ScenarioConfig {
    /**
     * Public final fields that are also readable through getTarget and getCount. Nothing is
     * validated, so a null target or a non-positive count passes through.
     */
    public final String target;
    public final int count;

    /**
     * The target string is separate from the base targets list, which getCells returns.
     */
    public PingScenarioConfig(boolean enabled, boolean repeat, List targets, List filters, GpsConfiguration settings, String target, int count, RoamingMode roamingMode) {
        super(enabled, repeat, targets, filters, settings, roamingMode);
        this.target = target;
        this.count = count;
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker terminationChecker, PermissionChecker2 permissionChecker, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 providerHost2, List list, Looper looper) {
        // The permission checker is not forwarded to PingTask.
        return new PingTask(context, this, alarmScheduler, terminationChecker, managerRegistry, providerHost2, list, looper);
    }

    public int getCount() {
        return count;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public ProtocolType getService() {
        return ProtocolType.PING;
    }

    @Override
    public boolean isMultiSim() {
        return true;
    }
}
