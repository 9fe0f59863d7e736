/*
 * Carries one scanned Wi-Fi network, cleaning the SSID on construction and turning the raw signal
 * level into an averaged value through WifiUtils.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.wifi;

import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;

public class WifiResult {

    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    public String macadress;

    public WifiResult(String SSID, String BSSID, String capabilities, int level, String macadress) {
        this.SSID = setSSID(SSID);
        this.BSSID = BSSID;
        this.capabilities = capabilities;
        this.level = level;
        this.macadress = macadress;
    }

    private String setSSID(String value) {
        // Strips one double-quote character from each end, so a raw SSID of Home wrapped in quotes
        // becomes Home; quotes inside the name stay, and null becomes an empty string.
        return value != null ? value.replaceAll("^\"|\"$", "") : "";
    }

    public int getAverageLevel() {
        return WifiUtils.getAverageRssiLevel(level);
    }

    @Override
    public String toString() {
        return "[(WifiResult) SSID : " + SSID + ", BSSID : " + BSSID + ", capabilities : " + capabilities
                + ", level : " + level + "]";
    }

}
