package app.kpi3;

import ticketing.NameResolver;

public interface SettingsInterface {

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
