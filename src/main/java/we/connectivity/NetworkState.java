package we.connectivity;

/**
 * Why the device has no usable network.
 */
public enum NetworkState {
    NETWORK_AIRPLANE_MODE,
    NETWORK_NO_COVERAGE,
    NETWORK_NO_SIM_AVAILABLE,
    NONE,
    WIFI_MODE_ENABLED
}
