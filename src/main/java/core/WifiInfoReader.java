package core;

public class WifiInfoReader {


    public WifiInfoReader() {
    }

}
