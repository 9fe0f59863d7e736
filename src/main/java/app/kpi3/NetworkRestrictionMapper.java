/*
 * Maps network states to mode index 5. The listed cases and any unlisted constant all break out to
 * the same return.
 */
package app.kpi3;

public class NetworkRestrictionMapper implements ModeIndexer {

    // Every network state maps to the same index
    @Override
    public int toIndex(we.connectivity.NetworkState networkState) {
        // A null state throws NullPointerException here, since switching on an enum dereferences
        // it.
        switch (networkState) {
            case NETWORK_NO_SIM_AVAILABLE:
            case NETWORK_AIRPLANE_MODE:
            case DATA_DISABLED_BY_USER:
            case DATA_DISABLED_BY_DATA_SAVER:
            case ROAMING_MODE_ENABLED:
            case SCREEN_IS_TURNED_ON:
            case WIFI_MODE_ENABLED:
            case DATA_DISABLED_BY_DOZE_MODE:
            case DATA_NOT_AVAILABLE:
            case NETWORK_NO_COVERAGE:
            case DATA_NOT_AVAILABLE_FROM_DETAILED:
                break;
        }
        return 5;

    }
}
