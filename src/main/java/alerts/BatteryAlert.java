package alerts;

public class BatteryAlert {


    public BatteryAlert() {
    }

}
