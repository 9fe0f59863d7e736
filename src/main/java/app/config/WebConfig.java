/*
 * Adds a URL and an integer value to the common scenario settings and builds a WebScenario. That
 * scenario receives this config together with the caller's scheduler, checker, registry, host,
 * list and looper. Both values are fixed at construction.
 */
package app.config;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import android.content.Context;
import android.os.Looper;

import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.List;

import app.kpi3.KpiProviderHost2;
import app.kpi3.ManagerRegistry;
import app.kpi3.PermissionChecker2;
import app.kpi3.WebScenario;
import app.dispatch.AlarmScheduler;
import app.provider2.ProtocolType;
import scenario.AbstractScenario;
import scenario.KpiTerminationChecker;
import scenarioconfig.WebScenarioConfig;

public class WebConfig extends ScenarioConfig implements WebScenarioConfig {
    /**
     * Stores the constructor's timeout argument; getPort returns this same value.
     */
    private final int   num;
    private final String       string;

    /**
     * The URL and timeout are stored as given.
     */
    public WebConfig(boolean enabled, boolean repeat, List targets, List filters, GpsConfiguration bootParams, String url, int timeout, RoamingMode roamingMode) {
        super(enabled, repeat, targets, filters, bootParams, roamingMode);
        this.string = url;
        this.num = timeout;
    }

    @Override
    public AbstractScenario createExecutor(Context context, KpiTerminationChecker kpiTerminationChecker, PermissionChecker2 permissionChecker2, AlarmScheduler alarmScheduler, ManagerRegistry managerRegistry, KpiProviderHost2 kpiProviderHost2, List list, Looper looper) {
        return new WebScenario(context, this, alarmScheduler, kpiTerminationChecker, managerRegistry, kpiProviderHost2, list, looper);
    }

    /**
     * Returns the value given to the constructor as timeout; no separate port is stored.
     */
    public int getPort() {
        return this.num;
    }

    public String getUrl() {
        return this.string;
    }

    @Override
    public ProtocolType getService() {
        return ProtocolType.WEB;
    }

    @Override
    public boolean isMultiSim() {
        return true;
    }
}
