package common;

public class SimSelection {


    public SimSelection() {
    }

}
