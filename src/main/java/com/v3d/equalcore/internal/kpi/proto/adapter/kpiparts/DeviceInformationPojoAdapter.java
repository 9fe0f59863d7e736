package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.DeviceInformation;

/**
 * Adapter to convert provider {@link DeviceInformation} into kpi {@link DeviceInformationKpiPart} and vice versa.
 */
public class DeviceInformationPojoAdapter implements KpiPartProtoAdapter<DeviceInformationKpiPart, DeviceInformation> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public DeviceInformationKpiPart generateKpiFromProtocolBuffer(DeviceInformation deviceInformation) {
        DeviceInformationKpiPart kpiPart = new DeviceInformationKpiPart();
        if (deviceInformation != null) {
            kpiPart.setWifiDeviceMacAddress(ProtocolBufferWrapper.getValue(deviceInformation.wifi_device_mac_address));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public DeviceInformation generateProtocolBufferFromKpi(DeviceInformationKpiPart kpi) {
        if (kpi != null) {
            return new DeviceInformation.Builder()
                    .wifi_device_mac_address(ProtocolBufferWrapper.getValue(kpi.getWifiDeviceMacAddress()))
                    .build();
        }
        return null;
    }
}
