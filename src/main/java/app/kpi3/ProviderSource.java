package app.kpi3;

/**
 * The user's Wi-Fi calling preference (setting wifi_call_preferred), in the order of the platform's
 * Wi-Fi calling modes: Wi-Fi only, cellular preferred, Wi-Fi preferred.
 */
public enum ProviderSource {
    WIFI_ONLY,
    CELLULAR_PREFERRED,
    WIFI_PREFERRED,
    NOT_AVAILABLE
}
