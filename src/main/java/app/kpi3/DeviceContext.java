package app.kpi3;

public class DeviceContext {


    public DeviceContext() {
    }

}
