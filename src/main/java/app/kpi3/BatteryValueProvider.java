package app.kpi3;

public class BatteryValueProvider {


    public BatteryValueProvider() {
    }

}
