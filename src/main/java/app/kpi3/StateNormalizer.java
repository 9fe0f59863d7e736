package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
/**
 * Narrows any EQWiFiStatus to one of five results: the four connectivity states or UNKNOWN.
 */
public abstract class StateNormalizer {
    // known states map to themselves, anything else (or null) to UNKNOWN
    public static EQWiFiStatus normalize(EQWiFiStatus state) {
        if (state != null) {
            switch (state) {
                case DISABLED:
                    return EQWiFiStatus.DISABLED;
                case SEARCHING:
                    return EQWiFiStatus.SEARCHING;
                case CONNECTED:
                    return EQWiFiStatus.CONNECTED;
                case DISCONNECTED:
                    return EQWiFiStatus.DISCONNECTED;
                default:
                    // Enum constants outside the four cases, including UNKNOWN itself, leave the
                    // switch and reach the return below.
                    break;
            }
        }
        return EQWiFiStatus.UNKNOWN;
    }
}
