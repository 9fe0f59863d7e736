package we.connectivity;

/**
 * Why a measurement step can't run (the value of an app.kpi3.Outcome); NONE when nothing blocks it.
 */
public enum NetworkState {
    NETWORK_AIRPLANE_MODE,
    NETWORK_NO_COVERAGE,
    NETWORK_NO_SIM_AVAILABLE,
    NONE,
    WIFI_MODE_ENABLED,
    CANCELED,
    NO_EVENT_RECEIVED,
    ROAMING_MODE_ENABLED,
    FILTERS_CONDITIONS_NOT_MET,
    SCREEN_IS_TURNED_ON,
    DATA_DISABLED_BY_USER,
    DATA_DISABLED_BY_DATA_SAVER,
    DATA_DISABLED_BY_DOZE_MODE,
    DATA_NOT_AVAILABLE,
    DATA_NOT_AVAILABLE_FROM_DETAILED
}
