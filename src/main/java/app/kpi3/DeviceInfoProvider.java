package app.kpi3;

import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;

/**
 * Supplies the device information binder ("DEVICE_INFORMATION_MANAGER"): each call reads the
 * device information of the kernel's "device_information_manager".
 */
public class DeviceInfoProvider extends AbstractSupplier {

    public DeviceInfoProvider() {
        value = new DeviceInformationManagerApi.DeviceInformationManagerStub() {
            @Override
            public DeviceInformationKpiPart getDeviceInfo() {
                return ((DeviceKpiProvider2) KernelApi.getManager("device_information_manager")).getDeviceInfo();
            }
        };
    }

    @Override
    protected Object computeValue() {
        return value;
    }
}
