/*
 * Maps a NetworkStatus to the constant of the same name for ten listed states and returns UNKNOWN
 * for any other value, including UNKNOWN itself. As with any Java enum switch, a null argument
 * throws NullPointerException before any case is checked.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
public abstract class ServiceStateMapper {

    public static NetworkStatus toServiceState(NetworkStatus serviceState) {
        switch (serviceState) {
            case NO_SERVICE:
                return NetworkStatus.NO_SERVICE;
            case EMERGENCY_ONLY:
                return NetworkStatus.EMERGENCY_ONLY;
            case SEARCHING:
                return NetworkStatus.SEARCHING;
            case BUSY:
                return NetworkStatus.BUSY;
            case HOME_NETWORK:
                return NetworkStatus.HOME_NETWORK;
            case DENIED:
                return NetworkStatus.DENIED;
            case ROAMING:
                return NetworkStatus.ROAMING;
            case ROAMING_INTERNATIONAL:
                return NetworkStatus.ROAMING_INTERNATIONAL;
            case AIRPLANE:
                return NetworkStatus.AIRPLANE;
            case ROAMING_NATIONAL:
                return NetworkStatus.ROAMING_NATIONAL;
        }
        // Reached for every constant not listed above, because no case returns it directly.
        return NetworkStatus.UNKNOWN;
    }
}
