package core;

public class WifiThresholds {


    public WifiThresholds() {
    }

}
