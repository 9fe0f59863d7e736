package app.state;

public class BatteryPowerMode {


    public BatteryPowerMode() {
    }

}
