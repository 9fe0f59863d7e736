package shared;

public class WifiStatusProvider {


    public WifiStatusProvider() {
    }

}
