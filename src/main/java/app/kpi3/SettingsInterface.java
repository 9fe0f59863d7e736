package app.kpi3;

import ticketing.NameResolver;

/**
 * The "agent_settings_manager" as the settings binder sees it: KPI overloads and the stored
 * values per key and id.
 */
public interface SettingsInterface extends SdkMarker {
    boolean hasOverloadedKpi(String kpiName, Integer cardId);

    boolean getFlag(String kpiId, int id);

    boolean storeOverloadedKpi(String kpiId, int id, String value);

    String getStoredValue(String kpiId, int id);

    boolean removeOverloadedKpi(String kpiName, Integer cardId);

    void setEnabled(boolean enabled);

    boolean isUpdateAllowed();

    boolean isEnabled();

    boolean applyOverload(String kpiName, NameResolver nameResolver, boolean persistent, Integer subscriptionForceId);
}
