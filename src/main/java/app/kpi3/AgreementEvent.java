package app.kpi3;

/**
 * Causes of a boot KPI: the licence, the kernel's start and stop, configuration updates and the
 * user's choices. Boot KPIs of a limited cause stop being built after five failed sends in a row.
 */
public enum AgreementEvent {
    UNKNOWN(0, true),
    ACCEPT_COLLECT_ON_ROAMING(1, false),
    AGENT_UPDATE(2, true),
    DENY_COLLECT_ON_ROAMING(3, false),
    KERNEL_START(4, true),
    KERNEL_STOP(5, true),
    LICENSE(6, false),
    OPTIN(7, false),
    OPTOUT(8, false),
    PERMISSIONS_CHANGED(9, true),
    POWER_OFF(10, true),
    UPDATE_CUSTOMER_INFORMATION(11, true),
    WIFI_MODE_DISABLED(12, true),
    WIFI_MODE_ENABLED(13, true),
    LICENSE_CHANGED(14, false),
    PRIVACY_CHANGED(15, false),
    CONFIG_FAILED(16, true),
    BATTERY_PROTECTION_ACTIVATED(17, true),
    BATTERY_PROTECTION_DEACTIVATED(18, true),
    BEST_USER_TECHNO(19, true),
    CONFIG_UPDATE(20, true),
    LOCATION(21, true);

    private final int mCode;
    private final boolean mBootAllowed;

    AgreementEvent(int code, boolean limited) {
        mCode = code;
        mBootAllowed = limited;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * @return the cause as the boot KPI sends it
     */
    public String getValue() {
        return name();
    }

    public boolean isBootAllowed() {
        return mBootAllowed;
    }

    /**
     * @return the cause with that value, UNKNOWN when none has it
     */
    public static AgreementEvent fromValue(String value) {
        for (AgreementEvent event : values()) {
            if (event.getValue().equals(value)) {
                return event;
            }
        }
        return UNKNOWN;
    }
}
