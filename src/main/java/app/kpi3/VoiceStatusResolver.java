package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.util.ArrayList;

import util.log.Log2;

/**
 * Resolves the voice call type based on APIs status and calls state.
 */
public class VoiceStatusResolver {

    /**
     * TAG for logs
     */
    private static final String TAG = "V3D-EQ-VOICE-SLM";

    private final CallTypeResolver callTypeResolver;

    public VoiceStatusResolver(CallTypeResolver callTypeResolver) {
        this.callTypeResolver = callTypeResolver;
    }

    /**
     * Set the call type according to call status.
     */
    public int resolveVoiceStatus(long currentTime, long callEndTimeStamp, EQDirection direction, ArrayList<VoiceCallEventWrapper> voiceCallEvents) {

        // Stays 1 when neither capability is present, and when no event flag is set and no IMS
        // call is detected.
        int voLTE_Status = 1;

        final boolean voLTECapable = callTypeResolver.isVolteCapable();

        if (!voLTECapable && !callTypeResolver.isWifiCallingAvailable2()) {
            Log2.debug(TAG,"voLTE API not available");
            voLTE_Status = 1;
        } else {
            Log2.verbose(TAG,"VoLTE Events : " + voiceCallEvents);

            boolean overVoLTE = false;
            boolean overWifi = false;
            boolean overCircuit = false;

            // Parse into list to resolve the status
            for(VoiceCallEventWrapper v3dvoLTEEvent : voiceCallEvents) {
                // Events only set flags, so the order and duplicates in the list do not matter.
                switch (v3dvoLTEEvent.getVoiceOverDataType()) {
                    case VOLTE: overVoLTE = true; break;
                    case VOWIFI: overWifi = true; break;
                    // A circuit event counts only for incoming calls, for events stamped after
                    // currentTime, or when currentTime equals callEndTimeStamp; the break runs
                    // either way.
                    case CIRCUIT_CALL:
                        //schedules time of events must take the currentTime as compare time
                        if (direction == EQDirection.INCOMING || v3dvoLTEEvent.getTimestamp() > currentTime || currentTime==callEndTimeStamp)
                            // if INCOMING call or the OUTGOING call is not received yet, consider for callEnd time
                            overCircuit = true; break;
                }
            }

            // Resolve the status: 5/6 Wi-Fi, 3/4 VoLTE, 2 IMS call detected, 1 otherwise
            if (overWifi && !overVoLTE && !overCircuit) {
                // Wi-Fi outranks VoLTE; within each, any counted circuit event gives the mixed
                // status (6 or 4) instead of the pure one (5 or 3).
                voLTE_Status = 5;
            } else if(overWifi) {
                voLTE_Status = 6;
            } else if(overVoLTE && !overCircuit) {
                voLTE_Status = 3;
            } else if(overVoLTE) {
                voLTE_Status = 4;
            } else if(callTypeResolver.isImsCallDetected()) {
                voLTE_Status = 2;
            }

        }

        return voLTE_Status;
    }

}
