package app.kpi3;

import connection.DataConnectionState;

/**
 * Every enum constant outside the four listed cases collapses to UNKNOWN, so callers only ever see
 * five states.
 */
public abstract class StateNormalizer {
    // known states map to themselves, anything else (or null) to UNKNOWN
    public static DataConnectionState normalize(DataConnectionState state) {
        if (state != null) {
            switch (state) {
                case DISABLED:
                    return DataConnectionState.DISABLED;
                case SEARCHING:
                    return DataConnectionState.SEARCHING;
                case CONNECTED:
                    return DataConnectionState.CONNECTED;
                case DISCONNECTED:
                    return DataConnectionState.DISCONNECTED;
                default:
                    break;
            }
        }
        return DataConnectionState.UNKNOWN;
    }
}
