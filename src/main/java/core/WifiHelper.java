package core;

public class WifiHelper {


    public WifiHelper() {
    }

}
