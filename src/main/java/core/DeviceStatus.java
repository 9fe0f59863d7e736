package core;

public class DeviceStatus {


    public DeviceStatus() {
    }

}
