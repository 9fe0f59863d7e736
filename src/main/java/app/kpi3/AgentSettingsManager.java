/*
 * Wraps a bound remote settings service so callers can register a KPI value overload and ask
 * whether a KPI is overloaded. Each request runs through the inherited executeWithRetry with a
 * fallback of Boolean.FALSE, so callers always get a plain boolean.
 */
package app.kpi3;

import android.content.Context;
import android.os.IBinder;

import com.v3d.equalcore.external.manager.EQKpiOverloadInterface;

import java.util.concurrent.Callable;

public class AgentSettingsManager extends ServiceBinding {

    /**
     * Null until bindService runs; both callables below dereference it.
     */
    private SettingsService settingsService;

    public AgentSettingsManager(Context context, ScheduleKeys scheduleKeys, ListenerAdapter listenerAdapter) {
        super(context, scheduleKeys, listenerAdapter);
    }

    @Override
    public String getName() {
        return "AGENT_SETTINGS_MANAGER";
    }

    @Override
    public void bindService(IBinder service) {
        // Replaces any earlier proxy; nothing here clears it when the service is lost.
        settingsService = SettingsService.SettingsServiceStub.fromBinder(service);
    }

    @Override
    protected void onServiceLost() {

    }

    /**
     * The SDK asks the listener for the KPI's value each time it reports it; autoRespawn keeps the overload in the
     * settings store. False when the service refuses it or can't be reached.
     */
    public boolean overloadKpi(final String kpiCode, final EQKpiOverloadInterface listener, final boolean autoRespawn) {
        // Wraps the caller's listener in a binder stub so the remote service can call back across
        // processes; each queryOverload forwards key and value and returns the listener's string
        // unchanged.
        final KpiOverloadInterface overload = new KpiOverloadInterface.Stub() {
            @Override
            public String queryOverload(String key, String value) {
                return listener.overloadKpi(key, value);
            }
        };
        // Boolean.TRUE.equals turns a null result into false instead of failing on unboxing.
        return Boolean.TRUE.equals(executeWithRetry("AGENT_SETTINGS_MANAGER", "OVERLOAD_KPI", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return settingsService.overloadKpi(kpiCode, overload, autoRespawn);
            }
        }, Boolean.FALSE));
    }

    /**
     * Same pattern as overloadKpi: a null or FALSE answer reads as not overloaded.
     */
    public boolean isOverloadedKpi(final String kpiCode) {
        return Boolean.TRUE.equals(executeWithRetry("AGENT_SETTINGS_MANAGER", "IS_OVERLOADED_KPI", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return settingsService.isOverloadedKpi(kpiCode);
            }
        }, Boolean.FALSE));
    }
}
