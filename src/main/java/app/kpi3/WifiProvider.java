package app.kpi3;

public class WifiProvider {

    private Unk__WifiProvider__WifiInformation mWifiInformation;

    public WifiProvider() {
    }

    public Unk__WifiProvider__WifiInformation getWifiInformation() {
        return mWifiInformation;
    }

    public static class Unk__WifiProvider__WifiInformation implements java.io.Serializable {
    }

}
