package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
/**
 * Every enum constant outside the four listed cases collapses to UNKNOWN, so callers only ever see
 * five states.
 */
public abstract class StateNormalizer {
    // known states map to themselves, anything else (or null) to UNKNOWN
    public static EQDataStatus normalize(EQDataStatus state) {
        if (state != null) {
            switch (state) {
                case DISABLED:
                    return EQDataStatus.DISABLED;
                case SEARCHING:
                    return EQDataStatus.SEARCHING;
                case CONNECTED:
                    return EQDataStatus.CONNECTED;
                case DISCONNECTED:
                    return EQDataStatus.DISCONNECTED;
                default:
                    break;
            }
        }
        return EQDataStatus.UNKNOWN;
    }
}
