package wifi;

public class WifiInfoProvider {

    private String mMacAddress;

    public WifiInfoProvider() {
    }

    public String getMacAddress() {
        return mMacAddress;
    }

}
