package qc;

public class BatteryConfiguration {


    public BatteryConfiguration() {
    }

}
