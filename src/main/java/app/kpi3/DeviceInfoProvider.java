package app.kpi3;

public class DeviceInfoProvider {


    public DeviceInfoProvider() {
    }

}
