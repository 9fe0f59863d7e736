package app.kpi3;

import ticketing.NameResolver;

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

    boolean setKeyEnabled(String a0, int a1);

    boolean isKeyAllowed(String a0, int a1);

    boolean setOverload(String a0, int a1, String a2);

    String getOverload(String a0, int a1);

    boolean setKeyDisabled(String a0, int a1);

    Unk__SettingsInterface__M_applyPassiveMode applyPassiveMode(boolean a0);

    boolean isConfigured();

    boolean isRunning();

    boolean addSpool(String a0, NameResolver a1, boolean a2, int a3);

    class Unk__SettingsInterface__M_applyPassiveMode implements java.io.Serializable {
    }

}
