/*
 * Carries a Wi-Fi broadcast action with either network info or a supplicant error code; the other
 * field stays null or zero.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.data;

import android.net.NetworkInfo;

public class WifiStateObject {
    public final String action;
    public NetworkInfo info;
    public int supplicantError;


    public WifiStateObject(String action, NetworkInfo info) {
        this.action = action;
        this.info = info;
    }
    public WifiStateObject(String action, int supplicantError) {
        this.action = action;
        this.supplicantError = supplicantError;
    }
}
