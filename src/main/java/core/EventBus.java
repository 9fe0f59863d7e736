package core;

public class EventBus {

    private DeviceStatus mDeviceStatus;

    public EventBus() {
    }

    public DeviceStatus getDeviceStatus() {
        return mDeviceStatus;
    }

}
