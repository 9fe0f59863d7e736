package wifi.scan;

public class WifiAccessPointsInfo {


    public WifiAccessPointsInfo() {
    }

}
