package connectivity;

/**
 * Why a measurement request was not served.
 */
public enum ConnectivityStatus {
    CANCELED,
    NO_EVENT_RECEIVED,
    ROAMING_MODE_ENABLED
}
