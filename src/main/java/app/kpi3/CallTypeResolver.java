package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

import util.log.Log2;
/**
 * Resolves the type of  outgoing call with given {@link EQNetworkType}.
 */
public class CallTypeResolver {

    private static final String TAG = "V3D-EQ-VOICE-SLM";

    /**
     * Every answer below is derived from this state object's flags.
     */
    private final TelephonyState networkState;

    public CallTypeResolver(TelephonyState networkState) {
        this.networkState = networkState;
    }

    private void logState() {
        // VoLTE/WifiCalling API availability
        Log2.verbose(TAG, "isWifiCallingAvailable() : " + networkState.isVoiceEnabled() +
                ", isVoLTECapable() : " + networkState.isSimPresent() +
                ", isVolteImsRegistered() : " + networkState.isDataEnabled() +
                ", isCurrentCallImsDetected() : " + networkState.isRoaming() +
                ", getImsRegisteredFeature() : "  +  networkState.getSignalLevel());
    }

    /**
     * Determines the call type.
     *
     *
     * @return        {@link BearerType#VOWIFI} if WifiCalling is available
     *         else if {@link BearerType#VOLTE} if VoLTE is IMS registered
     *         else {@link BearerType#CIRCUIT_CALL}
     */
    public BearerType resolveCallType() {

        logState();

        // Wi-Fi is checked first, so when both flags are set the result is VOWIFI.
        if(networkState.isVoiceEnabled()) {
            return BearerType.VOWIFI;
        } else if(networkState.isDataEnabled()) {
            return BearerType.VOLTE;
        } else {
            return BearerType.CIRCUIT_CALL;
        }
    }

    /**
     * Determines the call type.
     *
     * @return        {@link BearerType#VOWIFI} if WifiCalling is available and the current call is IMS detected
     *         else if {@link BearerType#VOLTE} if the current call is IMS detected and VoLTE is registered or the network is 4G
     *         else {@link BearerType#CIRCUIT_CALL}
     */
    BearerType resolveCallTypeForNetwork(EQNetworkType networkType) {

        // Logging the api status
        logState();

        // Every non-circuit result here also requires isRoaming; without it the answer is always
        // CIRCUIT_CALL.
        if(networkState.isVoiceEnabled() && networkState.isRoaming()){
            return BearerType.VOWIFI;
        }

        // A null network type counts as not LTE rather than failing.
        boolean networkIsLte = (null != networkType)
                && (networkType.getGeneration() == EQNetworkGeneration.NORM_4G);

        // With isRoaming true, either isDataEnabled or a 4G generation gives VOLTE, e.g. roaming
        // on 4G with data off still yields VOLTE.
        if ((networkState.isDataEnabled() && networkState.isRoaming())  || (networkState.isRoaming() && networkIsLte)) {
            return BearerType.VOLTE;
        } else {
            return BearerType.CIRCUIT_CALL;
        }
    }

    boolean isImsCallDetected() {

        return networkState.isRoaming();
    }

    public boolean isVolteCapable() {

        return networkState.isSimPresent();
    }

    boolean isWifiCallingAvailable2() {

        return networkState.isVoiceEnabled();
    }

}
