package app.kpi3;

import wifi.scan.WifiInformation;

public class WifiProvider {

    private WifiInformation mWifiInformation;

    public WifiProvider() {
    }

    public WifiInformation getWifiInformation() {
        return mWifiInformation;
    }

}
