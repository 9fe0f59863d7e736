package app.kpi3;

import ticketing.NameResolver;

/**
 * The agent settings manager ("agent_settings_manager", OverloadSettings) as AgentBinder's
 * SettingsService reaches it: KPI keys per network, overloaded KPI values, passive mode, spools.
 */
public interface SettingsInterface {

    void setEnabled(boolean enabled);

    boolean getFlag(String kpiId, int id);

    boolean isUpdateAllowed();

    boolean isEnabled();

    boolean applyOverload(String kpiName, NameResolver nameResolver, boolean persistent, Integer subscriptionForceId);

    boolean removeOverloadedKpi2(String kpiName, Integer cardId);

    boolean storeOverloadedKpi(String kpiId, int id, String value);

    boolean hasOverloadedKpi(String kpiName, Integer cardId);

    String getStoredValue(String kpiId, int id);
}
