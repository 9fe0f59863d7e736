package app.kpi3;

import android.media.AudioManager;
import android.telephony.TelephonyManager;

/**
 * Log labels of the audio modes and call states that the voice call tracker samples.
 */
final class TelephonyLabels {

    private TelephonyLabels() {
    }

    static String describeAudioMode(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return "Audio mode: NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "Audio mode: RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "Audio mode: IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "Audio mode: IN_COMMUNICATION";
            default:
                return "Audio mode: " + mode;
        }
    }

    static String describeCallState(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                return "Call state: IDLE";
            case TelephonyManager.CALL_STATE_RINGING:
                return "Call state: RINGING";
            case TelephonyManager.CALL_STATE_OFFHOOK:
                return "Call state: OFFHOOK";
            default:
                return "Call state: " + state;
        }
    }
}
