package app.kpi3;

import android.os.Looper;
import android.os.Message;

/**
 * Internal use
 *
 */
@SuppressWarnings("unused")
public class CallbackHandler2 extends WeakHandler<WifiKpiProvider> {

    // Message to send Wi-Fi state change to callback
    private static final int MESSAGE_WIFI_STATE = 100;
    // Message to send Wifi RSSI change to callback
    private static final int MESSAGE_WIFI_RSSI = 200;

    CallbackHandler2(WifiKpiProvider rReference, Looper looper) {
        super(rReference, looper);
    }

    @Override
    protected void onMessage(WifiKpiProvider rReference, Message msg) {
        handleMessage(rReference, msg);
    }

    /**
     * Posts MESSAGE_WIFI_RSSI with the given value
     *
     * @param rssi RSSI value to set
     */
    void postRssiChanged(int rssi) {
        // Posts an RSSI change that reaches onRssiChanged. arg1 carries the value, and arg2 is
        // fixed at -1 and never read.
        sendMessage(obtainMessage(MESSAGE_WIFI_RSSI, rssi, -1));
    }

    protected void handleMessage(WifiKpiProvider rReference, Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {

            // Wi-Fi enable state change
            case MESSAGE_WIFI_STATE:
                // Send event to callback
                rReference.onWifiStateChanged(msg.arg1);
                break;

            // Wi-Fi RSSI change
            case MESSAGE_WIFI_RSSI:
                rReference.onRssiChanged(msg.arg1);
                break;
        }
    }

    /**
     * Posts MESSAGE_WIFI_STATE with the given value
     *
     * @param state value to set
     */
    void postWifiStateChanged(int state) {
        // Posts a Wi-Fi state change whose argument reaches onWifiStateChanged as arg1. arg2 is
        // fixed at -1 and never read.
        sendMessage(obtainMessage(MESSAGE_WIFI_STATE, state, -1));
    }
}
