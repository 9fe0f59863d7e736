package app.kpi3;

/**
 * Boot events of the agent: licence, kernel start and stop, configuration updates, the user's choices.
 */
public enum AgreementEvent {
    UNKNOWN,
    ACCEPT_COLLECT_ON_ROAMING,
    AGENT_UPDATE,
    DENY_COLLECT_ON_ROAMING,
    KERNEL_START,
    KERNEL_STOP,
    LICENSE,
    OPTIN,
    OPTOUT,
    PERMISSIONS_CHANGED,
    POWER_OFF,
    UPDATE_CUSTOMER_INFORMATION,
    WIFI_MODE_DISABLED,
    WIFI_MODE_ENABLED,
    LICENSE_CHANGED,
    PRIVACY_CHANGED,
    CONFIG_FAILED,
    BATTERY_PROTECTION_ACTIVATED,
    BATTERY_PROTECTION_DEACTIVATED,
    BEST_USER_TECHNO,
    CONFIG_UPDATE,
    LOCATION
}
